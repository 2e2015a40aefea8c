/*
 * Applies UI changes to the live activity, chosen by message code, on the thread whose looper this
 * handler was created on (the no-argument constructor binds to the current thread). Codes 0 and 1
 * switch the layout for the soft keyboard being hidden or shown. Code 2 runs a one-second treasure
 * countdown that re-sends itself. The other codes show, refresh or dismiss the floating view, open
 * the song popup, or toggle the speak fragment's red hint. All state is shared through the
 * activity's fields, with treasureState holding the seconds left.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.SongPopupWindow;
import com.netease.vshow.android.yese.R;

class LiveActivityHandler extends Handler {

    LiveActivityHandler(LiveActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    @SuppressLint("NewApi")
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // keyboard hidden
                RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // A top margin of videoHeight puts the content below the video area; the click
                // layer gets the same parameters.
                params0.setMargins(0, activity.videoHeight, 0, 0);
                activity.contentLayout.setLayoutParams(params0);
                activity.keyboardClickLayout.setLayoutParams(params0);
                activity.keyboardClickLayout.setVisibility(View.GONE);
                activity.middleNav.setVisibility(View.VISIBLE);
                activity.boardLayout.setVisibility(View.VISIBLE);
                if(activity.fetchTopSkin() != null) {
                    activity.fetchTopSkin().showSpacer();
                    // The scroll to the bottom is posted through the activity's handler and runs
                    // 200 ms later, not inside this message.
                    activity.handler.postDelayed(new LiveActivityDelayedTask(this), 200);
                }
                activity.bottomViewPager.setBackgroundColor(activity.getResources().getColor(R.color.live_back_color));
                // skinLoaded and guardLoaded are set as an opposite pair by the banner and skin
                // callbacks, and they decide whether the ad nav or the room skin comes back into
                // view.
                if(activity.skinLoaded)
                    activity.setAdNavVisible(true);
                if(activity.guardLoaded)
                    activity.setRoomSkinVisible(true);
                Logger.debug("dev_a", "KEYBOARD_HIDDEN---->");
                break;
            case 1: // keyboard shown
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // With zero margins the content fills the area from the top while the keyboard
                // takes the lower part of the screen.
                params1.setMargins(0, 0, 0, 0);
                activity.contentLayout.setLayoutParams(params1);
                // INVISIBLE keeps these views' space in the layout, unlike GONE.
                activity.middleNav.setVisibility(View.INVISIBLE);
                activity.boardLayout.setVisibility(View.INVISIBLE);
                activity.keyboardClickLayout.setLayoutParams(params1);
                activity.keyboardClickLayout.setVisibility(View.VISIBLE);
               if(activity.fetchTopSkin() != null)
                activity.fetchTopSkin().hideSpacer();
                activity.bottomViewPager.setBackgroundColor(activity.getResources().getColor(R.color.live_back_color_alpha));
               if(activity.skinLoaded)
                activity.setAdNavVisible(false);
                if(activity.guardLoaded)
                    activity.setRoomSkinVisible(false);
                Logger.debug("dev_a", "KEYBOARD_SHOW---->");
                break;
            case 2: // treasure countdown tick
                // The value is decremented before the test: starting from 3, the ticks show 2, 1
                // and 0, and the next tick reaches -1 and takes the else branch. The first message
                // 2 has to be sent from outside this handler.
                activity.treasureState--;
                if(activity.treasureState >= 0){
                    activity.treasureTime.setText(activity.treasureState + activity.getResources().getString(R.string.second));
                    Message m = activity.handler.obtainMessage();
                    m.what = 2;
                    // Each tick schedules the next one, so the countdown stops by itself once the
                    // value goes below zero.
                    activity.handler.sendMessageDelayed(m, 1000L);
                    }
                else {
                    // The value is clamped back to 0 so it doesn't stay at -1.
                    activity.treasureState = 0;
                    activity.treasureTime.setText(activity.getResources().getString(R.string.live_treasure_click_me));
                    // If the background bitmap has been loaded it becomes the icon's background;
                    // otherwise showTreasureResult is called.
                    if(activity.treasureBackBitmap != null) {
                        BitmapDrawable bg = new BitmapDrawable(activity.treasureBackBitmap);
                        // setBackground exists only from API 16, so older devices use
                        // setBackgroundDrawable; the NewApi suppression is for this guarded call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            activity.treasureIcon.setBackground(bg);
                        else
                            activity.treasureIcon.setBackgroundDrawable(bg);
                    }
                    else
                        activity.showTreasureResult();


                }
                break;
            case 3:
                activity.loadTimerGame();
                break;
            case 4:
                activity.floatingView.showAt(activity.popupAnchor);
                break;
            case 5:
                // If the floating view is already showing it is refreshed, not opened a second
                // time; code 4 always calls showAt.
                if(activity.floatingView.isShowing())
                    activity.floatingView.refreshTargetUser();
                else
                    activity.floatingView.showAt(activity.popupAnchor);
                break;
            case 6:
                if(activity.floatingView.isShowing())
                    activity.floatingView.dismiss();
                break;
            case 7:
                Logger.debug("dev_a", "ORDER_SONG  handle---->");
                // A new popup is built on every code 7 message.
                SongPopupWindow window = new SongPopupWindow(activity.activityContext);
                window.attachAndRefresh();
                window.toggle(activity.popupAnchor);
                break;
            case 8:
                activity.getSpeakFragment().setRedHintVisibility(View.VISIBLE);
                break;
            case 9:
                activity.getSpeakFragment().setRedHintVisibility(View.INVISIBLE);
                break;
        }
    }

    final LiveActivity activity;
}
