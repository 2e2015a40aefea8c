package com.netease.vshow.android.mobilelive.adapter;

import org.json.JSONObject;

/**
 * Another user's gift to the anchor: appends the loaded gift image and count, as ImageLoadListener
 * does.
 */
class GiftImageLoadListener extends ImageLoadListener {

    GiftImageLoadListener(LiveChatAdapter adapter, JSONObject message, OtherMessageHolder holder) {
        super(adapter, message, holder);
    }
}
