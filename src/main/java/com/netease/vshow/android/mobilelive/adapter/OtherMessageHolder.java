package com.netease.vshow.android.mobilelive.adapter;

import android.widget.RelativeLayout;

/**
 * Another user's row: the own row's two texts plus the layout that takes row clicks. Sharing the
 * texts lets the gift image listeners fill either kind of row.
 */
class OtherMessageHolder extends OwnMessageHolder {
    RelativeLayout contentLayout;

    OtherMessageHolder(LiveChatAdapter adapter) {
        super(adapter);
    }
}
