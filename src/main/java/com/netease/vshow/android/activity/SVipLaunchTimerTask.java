/*
 * Timer task that sends the launch screen to login without checking login state. It runs on the
 * Timer's thread, not the UI thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class SVipLaunchTimerTask extends TimerTask{

    final SVipLaunchActivity launchActivity;
    
    SVipLaunchTimerTask( SVipLaunchActivity activity){
        super();
        launchActivity = activity;
    }

    @Override
    public void run() {
        launchActivity.goToLogin();
    }
}
