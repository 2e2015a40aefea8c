/*
 * Drives the bounce that follows the countdown in DiamondsDialog by chaining short translate
 * animations, then switches the dialog to its send-gift screen with a result line chosen by
 * shakeLevel. It reads and advances the dialog's shared animationCount, so each animation that
 * ends decides what runs next.
 */
package com.netease.vshow.android.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.netease.vshow.android.yese.R;

class DiamondsAnimationListener implements Animation.AnimationListener{
	
	final DiamondsDialog diamondsFragment;

	DiamondsAnimationListener(DiamondsDialog diamondsFragment){
		this.diamondsFragment = diamondsFragment;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		// animationCount starts at 0, so the ends seen at counts 0 through 7 start eight more
		// bounces and the end seen at count 8 closes the sequence without starting another.
		if(diamondsFragment.animationCount == 8){
			diamondsFragment.animationLayout.setVisibility(View.GONE);
			diamondsFragment.sendGiftLayout.setVisibility(View.VISIBLE);
			String shakeResulString = diamondsFragment.activity.getResources().getString(R.string.dialog_diamonds_shake_result);
			switch(diamondsFragment.shakeLevel){
			case 0: // small
				diamondsFragment.shakeResultText.setText(shakeResulString + diamondsFragment.activity.getResources().getString(R.string.dialog_diamonds_small_rain));
				break;
			case 1: // middle
				diamondsFragment.shakeResultText.setText(shakeResulString + diamondsFragment.activity.getResources().getString(R.string.dialog_diamonds_middle_rain));
				break;
			case 2: // big
				diamondsFragment.shakeResultText.setText(shakeResulString + diamondsFragment.activity.getResources().getString(R.string.dialog_diamonds_big_rain));
				break;
			}
		}else if(diamondsFragment.animationCount%2 == 0){
			diamondsFragment.animateDiamonds(8);
		}else if(diamondsFragment.animationCount%2 == 1){
			diamondsFragment.animateDiamonds(-8);
		}
		// Incremented after the checks, so the value tested above is the number of animations that
		// had already ended before this one.
		diamondsFragment.animationCount++;
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
