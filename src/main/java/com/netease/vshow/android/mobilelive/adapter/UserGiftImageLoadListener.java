package com.netease.vshow.android.mobilelive.adapter;

import org.json.JSONObject;

/**
 * Another user's gift to a user: appends the loaded gift image and count, as ImageLoadListener
 * does.
 */
class UserGiftImageLoadListener extends ImageLoadListener {

    UserGiftImageLoadListener(LiveChatAdapter adapter, JSONObject message, OtherMessageHolder holder) {
        super(adapter, message, holder);
    }
}
