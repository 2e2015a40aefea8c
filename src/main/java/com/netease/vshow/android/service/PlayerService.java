/*
 * Runs as a started service that a caller drives through intents carrying an integer cmd_key:
 * command 5 loads the anchor's avatar and, when it arrives, shows a live notification through
 * AvatarLoadListener. Command 6 takes the service out of the foreground and removes that
 * notification. Any other key, or none, is ignored.
 */
package com.netease.vshow.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlayerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    private void stopForegroundNotification() {
        // Passing true removes the notification that AvatarLoadListener posted with
        // startForeground.
        stopForeground(true);
    }

    private void showLiveNotification(Intent intent) {
        try {
            String liveAnchorNick = intent.getStringExtra("key_liveanchor_nick");
            String liveAnchorAvatar = intent.getStringExtra("key_liveanchor_avatar");
            int roomType = intent.getIntExtra("key_room_type", 0);
            // The avatar is requested at 100 by 100. Loading is asynchronous, so the notification
            // appears only when the listener's completion callback runs, and a failed load shows
            // nothing.
            ImageLoader.getInstance().loadImage(
                    ImageUrlUtils.buildImageUrl(liveAnchorAvatar,
                            100, 100, 0), new AvatarLoadListener(this, liveAnchorNick, roomType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);
        // The command runs first, and the return value is left to the base Service implementation.
        return super.onStartCommand(intent,flags,startId);
    }

    /**
     * 处理各种控制命令
     * @param intent
     */
    private void handleCommand(Intent intent) {
        if (null != intent) {
            // A missing key defaults to 0, which matches no case.
            int cmdkey = intent.getIntExtra("cmd_key", 0);
            switch (cmdkey) {
                case 6:
                    stopForegroundNotification();
                    break;
                case 5:
                    showLiveNotification(intent);
                    break;
            }
        }
    }
}
