/*
 * Runs once the treasure icon image loads. It keeps the bitmap on the activity, shows the
 * clickable treasure layout with its countdown text, and starts the treasure handler's one-second
 * tick. Failed or cancelled loads only log or do nothing: the layout stays as it was and no tick
 * starts.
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

class LiveBackgroundImageListener implements ImageLoadingListener {
    final LiveActivity activity;

    LiveBackgroundImageListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        Logger.d("tester", "onLoadingComplete----->" + activity.treasureImageUrl);
        // The bitmap is kept on the activity, and the icon's drawable below is built from that
        // stored field.
        activity.treasureBitmap = bitmap;
        activity.treasureLayout.setClickable(true);
        activity.treasureLayout.setVisibility(View.VISIBLE);
        // The label is treasureState followed by the localized "second" string.
        activity.treasureTime.setText(activity.treasureState
                + activity.getResources().getString(R.string.second));
        if (activity.treasureBitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(activity.treasureBitmap);
            // setBackground exists from API 16 onward; older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.treasureIcon.setBackground(drawable);
            } else {
                activity.treasureIcon.setBackgroundDrawable(drawable);
            }
        }
        Message msg = activity.treasureHandler.obtainMessage();
        msg.what = 2;
        // Message 2 is sent to treasureHandler after 1000 ms; what the tick does is decided by
        // that handler.
        activity.treasureHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        Logger.d("tester", "onLoadingFailed----->" + activity.treasureImageUrl);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
