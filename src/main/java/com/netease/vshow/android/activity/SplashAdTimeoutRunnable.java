/*
 * Runnable that SplashAdCallback posts with a 3000 ms delay; it sends the splash screen to the
 * main screen.
 */
package com.netease.vshow.android.activity;

class SplashAdTimeoutRunnable implements Runnable{
    
    final SplashAdCallback splashCallback;
    
    SplashAdTimeoutRunnable(SplashAdCallback splashAdCallback){
        splashCallback = splashAdCallback;
    }

    @Override
    public void run() {
        splashCallback.splashActivity.goToMain();
    }
    
}
