package com.netease.vshow.android.fragment;

import java.util.TimerTask;

/**
 * Timer task that, on the timer thread, clears the fragment's user, manager and svip lists and
 * then calls reloadAll.
 */
class AudienceRefreshTask extends TimerTask{
	final AudienceFragment fragment; 
	
	AudienceRefreshTask(AudienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.userList = null;
		fragment.managerList = null;
		fragment.svipList = null;
		fragment.reloadAll();
	}
}
