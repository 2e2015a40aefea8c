/*
 * Runs when the treasure skin image has loaded. It stores the bitmap, makes the treasure area
 * visible and clickable, shows the starting seconds and sets the icon, then schedules the first
 * countdown tick, which the handler repeats every second. A failed load is only logged, so no
 * countdown starts.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TemplateImageLoadingListener implements ImageLoadingListener {
    final FamilyActivity activity;

    TemplateImageLoadingListener(FamilyActivity activity0) {
        super();
        activity = activity0;
    }

    @Override
    public void onLoadingCancelled(String url, View view) {

    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        Logger.info("devtrace", "onLoadingComplete----->" + activity.topSkinUrl);

        activity.treasureBitmap = loadedImage;
        activity.treasureLayout.setClickable(true);
        activity.treasureLayout.setVisibility(View.VISIBLE);
        // treasureState was set from timerSeconds by the status reply, so a value of 30 shows as
        // 30 followed by the seconds suffix.
        activity.treasureTimeText.setText(activity.treasureState
                + activity.getResources().getString(R.string.second));
        if (activity.treasureBitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(activity.treasureBitmap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.treasureIcon.setBackground(drawable);
            } else {
                activity.treasureIcon.setBackgroundDrawable(drawable);
            }
        }

        // Code 2 on activity.handler is the countdown tick; the first one fires one second after
        // the starting value is shown.
        Message nextMessage = activity.handler.obtainMessage();
        nextMessage.what = 2;
        activity.handler.sendMessageDelayed(nextMessage, 1000);
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        Logger.info("devtrace", "onLoadingFailed----->" + activity.topSkinUrl);
    }

    @Override
    public void onLoadingStarted(String url, View view) {

    }
}
