/*
 * Applies UI updates to FamilyActivity chosen by msg.what: showing the song popup, switching the
 * content layout between two arrangements, toggling the speak fragment's red hint, ticking the
 * treasure countdown, loading timer game info, and opening, refreshing or closing the red-packet
 * window. The treasure countdown sustains itself: each tick posts the next one a second later
 * through activity.handler until the count falls below zero. Unknown codes fall to default and do
 * nothing.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.view.SongPopupWindow;
import com.netease.vshow.android.yese.R;

class FamilyHandler extends Handler {
    final FamilyActivity activity;

    FamilyHandler(FamilyActivity activity0) {
        super();
        activity = activity0;
    }

    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 7:
                // A new popup is built for each message, then attached and toggled at the shared
                // anchor view.
                final SongPopupWindow songPopup = new SongPopupWindow(activity.activity);
                songPopup.attachAndRefresh();
                songPopup.toggle(activity.popupAnchor);
                break;

            // Places the content and keyboard-catcher layouts below the video with a top margin of
            // videoHeight, hides the catcher and shows the middle nav; this reverses case 1.
            case 0:
                // 先做用户自适应resize
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.setMargins(0, activity.videoHeight, 0, 0);
                activity.contentLayout.setLayoutParams(layout);
                activity.keyboardClickLayout.setLayoutParams(layout);
                activity.keyboardClickLayout.setVisibility(View.GONE);

                activity.middleNav.setVisibility(View.VISIBLE);
                if (activity.fetchTopSkin() != null) {
                    activity.fetchTopSkin().showSpacer();
                    // FamilyLayoutRunnable scrolls the top skin to the bottom 200 ms later, after
                    // the spacer has been shown.
                    activity.handler.postDelayed(new FamilyLayoutRunnable(this), 200);
                }

                // Opaque background here; case 1 switches to the alpha variant.
                activity.bottomViewPager.setBackgroundColor(activity.getResources().getColor(R.color.live_back_color));
                break;
            case 8:
                activity.getSpeakFragment().setRedHintVisibility(View.VISIBLE);

                break;
            case 9:

                activity.getSpeakFragment().setRedHintVisibility(View.INVISIBLE);

                break;
            // Removes the margins so content starts at the top, hides the middle nav, shows the
            // keyboard-catcher layout and gives the pager the translucent colour.
            case 1:
                // 先做用户自适应resize
                RelativeLayout.LayoutParams layout_margin = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout_margin.setMargins(0, 0, 0, 0);

                activity.contentLayout.setLayoutParams(layout_margin);

                activity.middleNav.setVisibility(View.INVISIBLE);

                activity.keyboardClickLayout.setLayoutParams(layout_margin);
                activity.keyboardClickLayout.setVisibility(View.VISIBLE);

                if (activity.fetchTopSkin() != null) {
                    activity.fetchTopSkin().hideSpacer();
                }

                activity.bottomViewPager.setBackgroundColor(activity.getResources().getColor(
                        R.color.live_back_color_alpha));
                break;

            // One countdown tick. Example with treasureState 2: the next two ticks show 1 and 0
            // seconds and each schedules another; the third drops it to -1, which is clamped back
            // to 0 and ends the chain.
            case 2:
                activity.treasureState--;
                if (activity.treasureState < 0) {
                    activity.treasureState = 0;
                    // At the end the opened-chest bitmap replaces the icon; without that bitmap
                    // the treasure area is hidden and the failure dialog is shown.
                    activity.treasureTimeText.setText(activity.getResources().getString(R.string.live_treasure_click_me));
                    if (activity.treasureBitmapOpened != null) {
                        BitmapDrawable drawable = new BitmapDrawable(activity.treasureBitmapOpened);
                        // setBackground exists only from API 16; older versions use the deprecated
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.treasureIcon.setBackground(drawable);
                        } else {
                            activity.treasureIcon.setBackgroundDrawable(drawable);
                        }
                    } else {
                        activity.treasureLayout.setVisibility(View.GONE);
                        activity.showTreasureFailDialog();
                    }
                } else {
                    activity.treasureTimeText.setText(activity.treasureState
                            + activity.getResources().getString(R.string.second));
                    // Scheduling the next tick through the activity's handler keeps the countdown
                    // going; without it the displayed value would freeze.
                    Message nextMessage = activity.handler.obtainMessage();
                    nextMessage.what = 2;
                    activity.handler.sendMessageDelayed(nextMessage, 1000);
                }
                break;
            case 3:
                activity.loadTimerGameInfo();
                break;
            case 4:
                activity.redPacketWindow.showAt(activity.popupAnchor);
                break;
            case 5:
                // If the window is already open only its target user is refreshed; otherwise it is
                // opened.
                if (activity.redPacketWindow.isShowing()) {
                    activity.redPacketWindow.refreshTargetUser();
                } else {
                    activity.redPacketWindow.showAt(activity.popupAnchor);
                }
                break;
            case 6:
                if (activity.redPacketWindow.isShowing()) {
                    activity.redPacketWindow.dismiss();
                }
                break;

            default:
                break;
        }
    }
}
