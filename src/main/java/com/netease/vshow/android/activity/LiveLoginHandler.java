/*
 * Handles message 100 by hiding the back, share and report icons and the bottom bar, showing the
 * room id and audience views, and clearing loginRequired. Experience items load only for logged-in
 * users. Every other message code is ignored.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.entity.LoginInfo;

class LiveLoginHandler extends Handler {
    final LiveActivity activity;

    LiveLoginHandler(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.backImage.setVisibility(View.INVISIBLE);
                activity.shareImage.setVisibility(View.INVISIBLE);
                activity.reportImage.setVisibility(View.INVISIBLE);
                activity.bottomBar.setVisibility(View.INVISIBLE);
                activity.roomIdLayout.setVisibility(View.VISIBLE);
                activity.audienceLayout.setVisibility(View.VISIBLE);
                activity.loginRequired = false;
                if (LoginInfo.isLogin()) {
                    activity.loadExpItems();
                }
                break;
        }
    }
}
