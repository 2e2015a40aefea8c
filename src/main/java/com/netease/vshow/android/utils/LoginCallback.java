/*
 * Sends an account login request and, on a successful reply, stores the session in LoginInfo and
 * reopens the page the user was on before logging in. login keeps the activity for the reply
 * handler and hashes and encrypts the password before sending. onSuccess then uses that activity
 * to reach VshowApplication and ActivityNavigator.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.loginapi.NEConfig;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.json.JSONObject;
import org.apache.http.Header;

public class LoginCallback implements ObjectResultListener{
		
	private Activity activity;

	public void login(String type, String username, String password, Activity activity) {
		this.activity = activity;
		// The MD5 digest is encrypted together with the lowercased username, so the result does
		// not depend on the letter case the user typed.
		String pwd = CryptoUtils.md5(password);
		pwd = CryptoUtils.encryptDes(username.toLowerCase(), pwd);	
		// the password is kept out of the log
		Logger.debug("login", "https://www.videolive.example/api/accessToken" + "?type=" + type + "&username=" + username + "&platform=2");
		
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("username", username);
		params.put("password", pwd);
		params.put("platform", 2);
		params.put("distChannel", ChannelUtils.resolveChannel(activity));
		params.put("id", NEConfig.getId());
		params.put("key", NEConfig.getKey());
		String uniqueId = DeviceIds.getUniqueId(activity);
		// The device id is sent only as an MD5 digest; a null or empty id is sent as null.
		params.put("uniqueID", uniqueId != null && uniqueId.length() > 0 ? CryptoUtils.md5(uniqueId) : null);
		ApiClient.getObject("https://www.videolive.example/api/accessToken", params, this);
	}
	
	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String responseBody) {
		
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		try {
			String status = response.getString("status");
				// Only status "1" is acted on; any other status leaves the login screen open with
				// no message.
				if ("1".equals(status)) {
					LoginInfo.setToken(response.getString("token"));
					LoginInfo.setUserId(response.getString("userId"));
					LoginInfo.setNewToken(CryptoUtils.createSignature());
					LoginInfo.setThirdlogin("0");

					VshowApplication app = (VshowApplication) activity
							.getApplication();
					app.onLoginSuccess();
					// Finishes the login activity and opens the pending screen, or MainActivity if
					// none is pending.
					ActivityNavigator.resumePendingLive(app, activity);
				}
			
		} catch (Exception e) {
			e.printStackTrace();
			// A missing field in the reply ends here and shows the register_failed message.
			String toast = activity.getResources().getString(R.string.register_failed);
			Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	
}
