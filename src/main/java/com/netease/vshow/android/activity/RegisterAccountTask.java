/*
 * Registers an account on a background thread by posting username, password, verification code and
 * device id as a UTF-8 form to the URL in params[0]. The task result is the first three characters
 * of the JSON "result" field, or an empty string on a non-200 HTTP status or a caught exception.
 * onPostExecute maps that code to a toast. On 200 or 201 it also logs in with the activity's
 * stored username and password and tracks a "da_registered" event.
 */
package com.netease.vshow.android.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.LoginCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

class RegisterAccountTask extends AsyncTask<String, Void, String> {
	final URSRegisterActivity activity;

	RegisterAccountTask(URSRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			String url = params[0];
			HttpPost postRequest = new HttpPost(url);
			List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
			BasicNameValuePair pair = new BasicNameValuePair("username", params[1]);
			param.add(pair);
			pair = new BasicNameValuePair("password", params[2]);
			param.add(pair);
			pair = new BasicNameValuePair("verifyCode", params[3]);
			param.add(pair);
			pair = new BasicNameValuePair("device_id", params[4]);
			param.add(pair);

			UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(
					param, "UTF-8");
			postRequest.setEntity(postEntity);
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
			try {
				HttpResponse response = defaultHttpClient.execute(postRequest);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String responseString = EntityUtils.toString(response
							.getEntity());
					org.json.JSONObject json = new org.json.JSONObject(responseString);
					// Only the first three characters are kept, so "421xyz" becomes "421"; a
					// result shorter than three characters throws StringIndexOutOfBoundsException,
					// which none of the catches handle.
					String result = json.getString("result").substring(0, 3);
					return result;
				}
			} finally {
				// The connection manager is shut down whether the request returns 200, returns
				// another status or throws.
				defaultHttpClient.getConnectionManager().shutdown();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// An empty result stands for a network, encoding, parse or non-200 failure; a code that
		// matches no branch below, such as "404", shows no message at all.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(activity,"注册失败",Toast.LENGTH_LONG)
					.show();
		} else if (result.equals("200")||result.equals("201")){
			Toast.makeText(activity, "注册成功",Toast.LENGTH_LONG)
					.show();
			// Login uses the activity's username and password fields, not the strings that were
			// passed to doInBackground.
			LoginCallback callback = new LoginCallback();
			callback.login("password", activity.username, activity.password, activity);
			Map<String, String> params = new HashMap<String, String>();
			params.put("account", activity.username);
			DATracker.getInstance().trackEvent("da_registered", params);
		} else if (result.equals("401")) {
			Toast.makeText(activity,"网易邮箱或密码格式错误",Toast.LENGTH_LONG)
					.show();
		} else if (result.equals("410")) {
			Toast.makeText(activity,"非法IP",Toast.LENGTH_LONG)
					.show();
		} else if (result.equals("106")) {
			Toast.makeText(activity,"网易邮箱是保留帐号或者是不合法帐号，不允许注册",Toast.LENGTH_LONG)
					.show();
		} else if (result.equals("421")) {
			Toast.makeText(activity,"该网易邮箱已经注册，请直接登录",Toast.LENGTH_LONG)
					.show();
		} else if (result.equals("500")) {
			Toast.makeText(activity,"服务器出错，请联系客服反馈",Toast.LENGTH_LONG)
					.show();
		} else if (result.equals("000")) {
			Toast.makeText(activity,"验证码不能为空",Toast.LENGTH_LONG)
					.show();
		} else if (result.equals("444")) {
			Toast.makeText(activity,"请输入正确验证码",Toast.LENGTH_LONG)
					.show();
		} else if (result.equals("503")) {
			Toast.makeText(activity,"服务器正在维护",Toast.LENGTH_LONG)
					.show();
		} else if (result.equals("507")) {
			Toast.makeText(activity,"IP注册过于频繁",Toast.LENGTH_LONG)
					.show();
		}
	}

}
