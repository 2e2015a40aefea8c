/*
 * Timer task that clears the audience fragment's cached audience data, page and result on each
 * run, then calls its refreshAudience to load them again.
 */
package com.netease.vshow.android.mobilelive.fragment;

import java.util.TimerTask;

class AudienceRefreshTask extends TimerTask {
	final MLLiveAudienceFragment fragment;

	AudienceRefreshTask(MLLiveAudienceFragment mlliveaudiencefragment) {
		super();
		fragment = mlliveaudiencefragment;
	}

	public void run() {
		fragment.audienceData = null;
		fragment.audiencePage = null;
		fragment.audienceResult = null;
		fragment.refreshAudience();
	}
}
