/*
 * Runs on the UI thread for each RefreshTimerTask tick and sends the left-timer request with the
 * anchor, logged-in user and room ids. AnchorLeftTimerCallback handles the reply and updates the
 * banner caption.
 */
package com.netease.vshow.android.activity;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

class AnchorLeftTimerRunnable implements Runnable {

	final RefreshTimerTask parent;
	
	AnchorLeftTimerRunnable(RefreshTimerTask task) {
		this.parent = task;
	}
	
	@Override
	public void run() {
		RequestParams params = new RequestParams();
		LiveAnchor anchor = parent.parent.owner.activity.getAnchor();
		// With no anchor yet, this tick sends nothing and the next tick tries again.
		if (anchor != null) {
			String anchorId = anchor.getUserId();
			String userId = LoginInfo.getUserId();

			params.put("anchorUserId", anchorId);
			params.put("userId", userId);
			params.put("roomId", parent.parent.owner.activity.roomId);

			HttpHelper.getObject(
					"http://www.host.example/spe-data/api/activityAppLiveConf/leftTimer.htm",
					params, new AnchorLeftTimerCallback(this));
		}
	}

}
