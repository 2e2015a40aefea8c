package com.netease.vshow.android.mobilelive.adapter;

import org.json.JSONObject;

/**
 * The user's own gift to another user: appends the loaded gift image and count, as
 * ImageLoadListener does.
 */
class OwnGiftImageLoadListener extends ImageLoadListener {

    OwnGiftImageLoadListener(LiveChatAdapter adapter, JSONObject message, OwnMessageHolder holder) {
        super(adapter, message, holder);
    }
}
