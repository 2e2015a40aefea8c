/*
 * A Runnable that calls activity.refreshMedia(), so a media refresh can be posted or scheduled
 * like any other task.
 */
package com.netease.vshow.android.activity;

class MineEditAvatarRefreshTask implements Runnable {

    MineEditAvatarRefreshTask(MineEditAvatarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshMedia();
    }


    final MineEditAvatarActivity activity;
}
