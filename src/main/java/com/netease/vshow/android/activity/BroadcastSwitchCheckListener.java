/*
 * Sends the broadcast switch's new state to the server as a request carrying the user id, token,
 * timestamp and random value from LoginInfo. Checking sends broadcast_on 1; unchecking sends
 * broadcast_on 0 only while the activity's broadcastOn flag is true.
 */
package com.netease.vshow.android.activity;

import android.widget.CompoundButton;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

class BroadcastSwitchCheckListener implements
			CompoundButton.OnCheckedChangeListener {
		final PushActivity activity;
		
		BroadcastSwitchCheckListener(PushActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				RequestParams params = new RequestParams();
				params.put("userId", LoginInfo.getUserId());
				params.put("token", LoginInfo.getNewToken());
				params.put("timestamp", LoginInfo.getTimestamp());
				params.put("random", LoginInfo.getRandom());
				params.put("broadcast_on", 1);

                // The switch is disabled before the request goes out so it cannot be toggled again
                // meanwhile; nothing in this listener enables it again.
                activity.broadcastSwitch.setEnabled(false);
				HttpHelper
						.getObject(
								"https://www.liveshow.example/spe-data/api/broadcastSwitch/switchBroadcast.htm",
								params, activity);
			} else {
                if (activity.broadcastOn) {
					RequestParams params = new RequestParams();
					params.put("userId", LoginInfo.getUserId());
					params.put("token", LoginInfo.getNewToken());
					params.put("timestamp", LoginInfo.getTimestamp());
					params.put("random", LoginInfo.getRandom());
					params.put("broadcast_on", 0);

                    activity.broadcastSwitch.setEnabled(false);
					HttpHelper
							.getObject(
									"https://www.liveshow.example/spe-data/api/broadcastSwitch/switchBroadcast.htm",
									params, activity);
				} else {
                    // With the flag false, this uncheck sends nothing and only sets the flag, so
                    // the next uncheck does reach the server.
                    activity.broadcastOn = true;
				}
			}
		}
	}
