/*
 * When executed, runs the activity's loadPictures on whatever thread runs this runnable.
 */
package com.netease.vshow.android.activity;

class PictureLoadRunnable implements Runnable {
    final ChatSelectPictureActivity activity;

    PictureLoadRunnable(ChatSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPictures();
    }
}
