/*
 * Handler that applies UI changes to the activity according to msg.what. It covers the song popup,
 * the keyboard hidden and shown layouts, the overlay manager and the speak fragment's red hint.
 * Codes with no case are ignored. Every branch reads views and fragments straight from the
 * activity, so messages must arrive once those exist.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.SongPopupWindow;
import com.netease.vshow.android.yese.R;

class LiveActivityHandler extends Handler {
    final MLLiveActivity activity;

    LiveActivityHandler(MLLiveActivity liveActivity) {
        activity = liveActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The codes are plain integers, and the sender must use the same values. The log tags mark
        // 7 as the song order, 0 as keyboard hidden and 1 as keyboard shown.
        switch (msg.what) {
            case 7: // '\007'
                Logger.debug("devlog", "ORDER_SONG  handle---->");
                // A new popup is built on every message 7, and it is then toggled against the
                // video area.
                SongPopupWindow songPopup = new SongPopupWindow(activity.activityInstance);
                songPopup.attachAndRefresh();
                songPopup.toggle(activity.videoPartLayout);
                break;
            case 0: // '\0'
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The top margin places content below the video and one contribute item. For
                // example, a videoHeight of 600 and an item width of 80 give a top margin of 680.
                params.setMargins(0, activity.videoHeight + activity.contributeScrollFragment.getItemWidth(),
                        0, 0);
                activity.contentLayout.setLayoutParams(params);
                activity.keyboardShowLayout.setLayoutParams(params);
                activity.keyboardShowLayout.setVisibility(View.GONE);
                if (activity.getChatFragment() != null) {
                    activity.getChatFragment().showSpacer();
                    // The spacer is shown first, and ChatHideRunnable runs on the activity's
                    // handler 200 ms later.
                    activity.handler.postDelayed(new ChatHideRunnable(this), 200L);
                }
                activity.bottomView
                        .setBackgroundColor(activity.getResources().getColor(
                                R.color.ml_live_chat_base_bg));
                Logger.debug("devlog", "KEYBOARD_HIDDEN---->");
                break;
            case 1: // '\001'
                RelativeLayout.LayoutParams showParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Zero margins pull the content and keyboard layouts to the top while the keyboard
                // is visible.
                showParams.setMargins(0, 0, 0, 0);
                activity.contentLayout.setLayoutParams(showParams);
                activity.keyboardShowLayout.setLayoutParams(showParams);
                activity.keyboardShowLayout.setVisibility(View.VISIBLE);
                if (activity.getChatFragment() != null)
                    activity.getChatFragment().hideSpacer();
                // The bottom bar switches to the alpha colour while the keyboard shows; case 0
                // restores the base colour.
                activity.bottomView.setBackgroundColor(activity.getResources().getColor(
                        R.color.ml_live_chat_base_bg_alpha));
                Logger.debug("devlog", "KEYBOARD_SHOW---->");
                break;
            case 5: // '\005'
                // When the overlay is already open, its target user is refreshed in place instead
                // of showing it again.
                if (activity.overlayManager.isShowing()) {
                    activity.overlayManager.refreshTargetUser();
                    break;
                } else {
                    activity.overlayManager.showAt(activity.videoPartLayout);
                }
                break;
            case 6: // '\006'
                // Dismiss is called only when the overlay is showing, so a repeated 6 does
                // nothing.
                if (activity.overlayManager.isShowing())
                    activity.overlayManager.dismiss();
                break;
            case 4: // '\004'
                // Unlike 5, code 4 calls showAt without first checking isShowing.
                activity.overlayManager.showAt(activity.videoPartLayout);
                break;
            case 8: // '\b'
                // Passes 0, the value of View.VISIBLE.
                activity.getSpeakFragment().setRedHintVisibility(0);
                break;
            case 9: // '\t'
                // Passes 4, the value of View.INVISIBLE.
                activity.getSpeakFragment().setRedHintVisibility(4);
                break;
            default:
                break;
        }
    }
}
