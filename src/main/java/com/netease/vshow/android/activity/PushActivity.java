/*
 * Settings screen with a push-notification switch and a broadcast switch, whose initial states are
 * loaded from the server. onCreate disables both switches, sends two GET requests that share the
 * same login-signed parameters and this activity as listener, then attaches the change listeners.
 * onSuccess tells replies apart by URL substring, and it also handles replies from the push and
 * broadcast switch-change endpoints. pushOn and broadcastOn record that a load reply reported the
 * switch as on.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

public class PushActivity extends BaseActivity implements ObjectResultListener{

	CheckBox pushSwitch;
	CheckBox broadcastSwitch;
	/**
	 * Each flag becomes true only when its load reply reports the switch on; this class never sets
	 * either back to false.
	 */
	boolean pushOn;
	boolean broadcastOn;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push);
		((TextView)findViewById(R.id.setting_tv_title)).setText(R.string.setting_message);
		pushSwitch = (CheckBox) findViewById(R.id.push_notification_switch);
		broadcastSwitch = (CheckBox) findViewById(R.id.broadcast_switch);
		// Each switch stays disabled until its load reply succeeds or any request fails.
		pushSwitch.setEnabled(false);
		broadcastSwitch.setEnabled(false);

		// This one params object, built from the LoginInfo session values, is sent with both load
		// requests.
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());

		HttpHelper.getObject("http://www.live.example/spe-data/api/isPushOn.htm", params, this);

		HttpHelper.getObject("http://www.live.example/spe-data/api/broadcastSwitch/getBroadcastOn.htm", params, this);

		pushSwitch.setOnCheckedChangeListener(new PushSwitchCheckListener(this));
		broadcastSwitch.setOnCheckedChangeListener(new BroadcastSwitchCheckListener(this));
	}

	/**
	 * Any failure, whichever request it came from, re-enables both switches, leaving them in
	 * whatever checked state they already have.
	 */
	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
			String errorResponse) {
		pushSwitch.setEnabled(true);
		broadcastSwitch.setEnabled(true);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		// The push endpoints answer with success == 1, an "on" boolean and "error" text; the
		// broadcast endpoints use respCode 200, a numeric broadcast_on and "errortext".
		if (url.indexOf("http://www.live.example/spe-data/api/isPushOn.htm") != -1) {
			try {
				if (response.getInt("success") == 1) {
					pushSwitch.setEnabled(true);
					boolean on = response.getBoolean("on");
					// A reported off state unchecks the switch; a reported on state only sets
					// pushOn and leaves the checkbox as it is.
					if (!on) {
						pushSwitch.setChecked(false);
					} else {
						pushOn = true;
					}
				} else {
					Toast.makeText(this, response.getString("error"), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		} else if (url.indexOf("https://www.liveshow.example/spe-data/api/switchPush.htm") != -1) {
			// The switch is re-enabled before parsing, so it is usable again even when a field is
			// missing and the JSONException is caught.
			pushSwitch.setEnabled(true);
			try {
				if (response.getInt("success") == 1) {
					boolean on = response.getBoolean("on");
					if (on) {
						Toast.makeText(
								this,
								getResources().getString(R.string.toast_open_push_switch),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								this,
								getResources().getString(R.string.toast_close_push_switch),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, response.getString("error"), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}

		} else if (url.indexOf("http://www.live.example/spe-data/api/broadcastSwitch/getBroadcastOn.htm") != -1) {
			try {
				// On respCode 400 an errortext toast is shown, and on any other non-200 code
				// nothing happens; in both cases the switch stays disabled unless a request fails.
				if (response.getInt("respCode") == 200) {
					broadcastSwitch.setEnabled(true);
					if (response.getInt("broadcast_on") == 0) {
						broadcastSwitch.setChecked(false);
					} else {
						broadcastOn = true;
					}
				} else if (response.getInt("respCode") == 400) {
					Toast.makeText(this, response.getString("errortext"), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		} else if (url.indexOf("https://www.liveshow.example/spe-data/api/broadcastSwitch/switchBroadcast.htm") != -1) {
			broadcastSwitch.setEnabled(true);
			try {
				if (response.getInt("respCode") == 200) {
					// A broadcast_on value of 1 shows the opened toast; any other value shows the
					// closed toast.
					if (response.getInt("broadcast_on") == 1) {
						Toast.makeText(
								this,
								getResources().getString(R.string.toast_open_live_push_switch),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								this,
								getResources().getString(R.string.toast_close_live_push_switch),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, response.getString("errortext"), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
	}

}
