/*
 * Runs the timed part of the diamonds dialog on the handler's thread. Messages 0, 1 and 2 report a
 * small, middle or big shake; each one stops the accelerometer listener, shows the starting
 * countdown, queues message 3 and records shakeLevel. Message 3 ticks once per second until its
 * arg1 reaches zero, then swaps the shake screen for the animation screen, sets the images for the
 * level and starts the first bounce, after which DiamondsAnimationListener takes over.
 */
package com.netease.vshow.android.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.yese.R;

class DiamondsHandler extends Handler {

    final DiamondsDialog diamondsFragment;

    DiamondsHandler(DiamondsDialog diamondsFragment) {
        this.diamondsFragment = diamondsFragment;
    }

    @Override
    public void handleMessage(Message msg) {
    	
    	switch(msg.what){
    	case 0:	//small
    		// Unregistering first keeps further shakes from posting another result and restarting
    		// the countdown.
    		diamondsFragment.sensorManager.unregisterListener(diamondsFragment.shakeListener);
    		diamondsFragment.countdownText.setText(diamondsFragment.countDownSeconds+"");
    		
    		Message countDownMessage0 = this.obtainMessage();
    		countDownMessage0.what = 3;
    		countDownMessage0.arg1 = diamondsFragment.countDownSeconds;
    		this.sendMessageDelayed(countDownMessage0, 1000);
    		
    		// Set after the tick is queued, but the tick runs a second later, so shakeLevel is in
    		// place by the time it is read.
    		diamondsFragment.shakeLevel = 0;
    		break;
    	case 1: //middle
    		diamondsFragment.sensorManager.unregisterListener(diamondsFragment.shakeListener);
    		diamondsFragment.countdownText.setText(diamondsFragment.countDownSeconds+"");
    		
    		Message countDownMessage1 = this.obtainMessage();
    		countDownMessage1.what = 3;
    		countDownMessage1.arg1 = diamondsFragment.countDownSeconds;
    		this.sendMessageDelayed(countDownMessage1, 1000);
    		
    		diamondsFragment.shakeLevel = 1;
    		break;
    	case 2: //big
    		diamondsFragment.sensorManager.unregisterListener(diamondsFragment.shakeListener);
    		diamondsFragment.countdownText.setText(diamondsFragment.countDownSeconds+"");
    		
    		Message countDownMessage2 = this.obtainMessage();
    		countDownMessage2.what = 3;
    		countDownMessage2.arg1 = diamondsFragment.countDownSeconds;
    		this.sendMessageDelayed(countDownMessage2, 1000);
    		
    		diamondsFragment.shakeLevel = 2;
    		break;
    	case 3: //countdown 
    		// The remaining count travels in arg1 and nothing else holds countdown state; starting
    		// from 3 the text reads 3, 2, 1, 0 and the animation begins about four seconds after
    		// the shake.
    		int countdown = msg.arg1;
    		if(countdown > 0){
    			countdown = countdown - 1;
    			diamondsFragment.countdownText.setText(countdown+"");
    			
    			Message countDownMessage = this.obtainMessage();
        		countDownMessage.what = 3;
        		countDownMessage.arg1 = countdown;
        		this.sendMessageDelayed(countDownMessage, 1000);
    		}else {
    			diamondsFragment.shakeLayout.setVisibility(View.GONE);
    			diamondsFragment.animationLayout.setVisibility(View.VISIBLE);
    			// A shakeLevel outside 0 to 2 leaves the images unchanged, but the animation still
    			// runs.
    			switch(diamondsFragment.shakeLevel){
    			case 0:  //small
    				diamondsFragment.diamondImage.setImageResource(R.drawable.dialog_diamonds_small);
    				diamondsFragment.descImage.setImageResource(R.drawable.dialog_diamonds_small_desc);
    			    break;
    			case 1: //middle
    				diamondsFragment.diamondImage.setImageResource(R.drawable.dialog_diamonds_middle);
    				diamondsFragment.descImage.setImageResource(R.drawable.dialog_diamonds_middle_desc);
    			    break;
    			case 2:// big
    				diamondsFragment.diamondImage.setImageResource(R.drawable.dialog_diamonds_big);
    				diamondsFragment.descImage.setImageResource(R.drawable.dialog_diamonds_big_desc);
    			    break;
    			}
    			
    			// A first bounce of 4 pixels; its end callback starts the alternating 8-pixel
    			// bounces.
    			diamondsFragment.animateDiamonds(4);
    		}
    	}
    }
}
