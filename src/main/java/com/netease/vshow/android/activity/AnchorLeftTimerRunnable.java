package com.netease.vshow.android.activity;

import com.b.a.a.D;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

/**
 * One refresh tick, which requests the current caption text for this anchor, user and room.
 */
class AnchorLeftTimerRunnable implements Runnable {

	final RefreshTimerTask parent;
	
	AnchorLeftTimerRunnable(RefreshTimerTask task) {
		this.parent = task;
	}
	
	@Override
	public void run() {
		D params = new D();
		LiveAnchor anchor = parent.parent.owner.activity.getAnchor();
		// With no anchor yet, this tick sends nothing, but the timer keeps firing.
		if (anchor != null) {
			String anchorId = anchor.getUserId();
			String userId = LoginInfo.getUserId();

			params.a("anchorUserId", anchorId);
			params.a("userId", userId);
			params.a("roomId", parent.parent.owner.activity.roomId);

			HttpHelper.getObject(
					"http://www.host.example/spe-data/api/activityAppLiveConf/leftTimer.htm",
					params, new AnchorLeftTimerCallback(this));
		}
	}

}
