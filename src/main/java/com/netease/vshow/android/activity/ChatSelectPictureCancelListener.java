/*
 * Click listener tied to one picture picker; a click only calls finish() on that activity.
 */
package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Closes the picture picker without submitting anything.
 */
class ChatSelectPictureCancelListener implements View.OnClickListener {
    final ChatSelectPictureActivity activity;

    ChatSelectPictureCancelListener(ChatSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
