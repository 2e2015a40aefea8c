package com.netease.vshow.android.mobilelive.adapter;

import org.a.c;

/**
 * Another user's gift to the anchor: appends the loaded gift image and count, as ImageLoadListener
 * does.
 */
class GiftImageLoadListener extends ImageLoadListener {

    GiftImageLoadListener(LiveChatAdapter adapter, c message, OtherMessageHolder holder) {
        super(adapter, message, holder);
    }
}
