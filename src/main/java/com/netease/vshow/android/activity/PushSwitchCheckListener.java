/*
 * Sends the push switch's new state to the server as a request carrying the user id, token,
 * timestamp and random value from LoginInfo, with on set to true when checked and false when
 * unchecked.
 */
package com.netease.vshow.android.activity;

import android.widget.CompoundButton;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

class PushSwitchCheckListener implements
			CompoundButton.OnCheckedChangeListener {
		final PushActivity activity;
		
		PushSwitchCheckListener(PushActivity activity) {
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
				params.put("on", true);

                // The switch is disabled while the request is out; this listener never enables it
                // again.
                activity.pushSwitch.setEnabled(false);
				HttpHelper.getObject("https://www.liveshow.example/spe-data/api/switchPush.htm",
						params, activity);
			} else {
                // An uncheck is sent only while pushOn is true; otherwise it is dropped and pushOn
                // is set, so the following uncheck does go to the server.
                if (activity.pushOn) {
					RequestParams params = new RequestParams();
					params.put("userId", LoginInfo.getUserId());
					params.put("token", LoginInfo.getNewToken());
					params.put("timestamp", LoginInfo.getTimestamp());
					params.put("random", LoginInfo.getRandom());
					params.put("on", false);

                    activity.pushSwitch.setEnabled(false);
					HttpHelper.getObject(
							"https://www.liveshow.example/spe-data/api/switchPush.htm", params,
                            activity);
				} else {
                    activity.pushOn = true;
				}
			}
		}
	}
