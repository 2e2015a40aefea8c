/*
 * Runnable that calls refreshBoardView on the given LiveBoardFragment when run, so that refresh
 * can be handed to anything that runs Runnables.
 */
package com.netease.vshow.android.fragment;

class DeferredCallRunnable implements Runnable {
	final LiveBoardFragment fragment; 
	
	DeferredCallRunnable(LiveBoardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.refreshBoardView();
	}
}
