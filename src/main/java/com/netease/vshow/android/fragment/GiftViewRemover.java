/*
 * Runs when a gift animation ends: it removes the view, clears the animating flag and drops the
 * head of the pending queue. If any gifts remain queued, the next one is posted 200 ms later.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class GiftViewRemover implements Runnable {
	final LiveGiftAnimationFragment fragment;
	final View view;

   GiftViewRemover(LiveGiftAnimationFragment fragment,View view){
       this.fragment = fragment;
       this.view = view;
   }

	@Override
	public void run() {
		fragment.animationContainer.removeView(view);
		fragment.animating = false;
		if (fragment.pendingGifts.size() > 0)
			fragment.pendingGifts.remove();
		if (fragment.pendingGifts.size() > 0)
			fragment.handler.postDelayed(fragment.pendingGifts.peek(), 200);
	}
}
