/*
 * Click listener for the splash advert. It tracks the click and clears every callback and message
 * on the splash handler, so the pending timeout cannot go to main. It then opens the advert's link
 * and title as a special page.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.TrackEvents;

class SplashAdClickListener implements View.OnClickListener{
    
    final SplashAdCallback splashCallback;
    final String link;
    final String title;
    
    SplashAdClickListener(SplashAdCallback splashAdCallback,String link,String title){
        splashCallback = splashAdCallback;
        this.link = link;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        TrackEvents.trackSplashClick();
        splashCallback.splashActivity.handler.removeCallbacksAndMessages(null);
        splashCallback.splashActivity.openSpecialPage(link,title);
    }
    
}
