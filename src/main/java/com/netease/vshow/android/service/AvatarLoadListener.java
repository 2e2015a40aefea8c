/*
 * Builds and posts the foreground notification for a live anchor once the avatar image has loaded.
 * It adds a border to the bitmap, fills a custom RemoteViews layout with the nickname and avatar,
 * and makes PlayerService a foreground service. Tapping the notification opens the room.
 */
package com.netease.vshow.android.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadListener implements ImageLoadingListener {
    final PlayerService playerService;
    final String nickname;
    final int roomType;
    
    AvatarLoadListener(PlayerService service, String nick, int type) {        
        playerService = service;
        nickname = nick;
        roomType = type;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        // The border width scales with the image: a 107-pixel-wide avatar gets 5 / 107 * 107 = 5
        // pixels, and integer division rounds narrower widths down.
        Bitmap targetBitmap = ImageUrlUtils.addBorder(loadedImage,
                loadedImage.getWidth() * 5 / 107, Color.rgb(160, 5, 56));
        int icon = R.drawable.transparent_icon;
        // Below API 21 the bobo drawable is used as the small icon, and from API 21 up the
        // transparent one.
        if (Build.VERSION.SDK_INT < 21) {
            icon = R.drawable.bobo;
        }
        long when = System.currentTimeMillis();
        Notification notification = new Notification();
        notification.icon = icon;
        notification.when = when;
        notification.tickerText = nickname;
        Intent intent = ActivityNavigator.createRoomIntent(playerService.getApplicationContext(), 0, roomType, 0);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
        // notification replaces the extras of the previous intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                playerService.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;

        RemoteViews rv = new RemoteViews(playerService.getApplicationContext().getPackageName(),
                R.layout.live_anchor_notification);
        rv.setTextViewText(R.id.live_anchor_notification_nick, nickname);
        rv.setImageViewBitmap(R.id.live_anchor_notification_avatar, targetBitmap);
        notification.contentView = rv;

        // The fixed id means a later anchor's notification replaces the current one instead of
        // adding another.
        playerService.startForeground(8192, notification);
        if (targetBitmap != null && !targetBitmap.isRecycled()) {
            targetBitmap.recycle();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
