/*
 * Timer task that sends the splash screen to the main screen when it fires, running on the Timer's
 * thread rather than the UI thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask{

    final SplashActivity splashActivity;
    
    SplashTimerTask(SplashActivity activity){
        super();
        splashActivity = activity;
    }

    @Override
    public void run() {
        splashActivity.goToMain();
    }
    
}
