package com.netease.vshow.android.mobilelive.view;

import com.netease.vshow.android.entity.Gift;

/**
 * Tag of one gift slot: where it sits (pager page, slot in the grid) and the gift it shows now;
 * gift is null while the slot is empty.
 */
class GiftItemTag {
    final MLGiftItemLayout itemLayout;
    final int page;
    final int slot;
    Gift gift;

    GiftItemTag(MLGiftItemLayout itemLayout, int page, int slot) {
        this.itemLayout = itemLayout;
        this.page = page;
        this.slot = slot;
    }
}
