package com.netease.vshow.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

/**
 * The post of a chat form (group edit, report, join request), signed by the logged-in user. Its
 * send button stays disabled till the answer. A reply with respCode 200 shows the success text and
 * closes the form with resultCode (RESULT_CANCELED, the default, where the opener reads none);
 * another reply shows its errorMsg; a failure, or a reply that cannot be read, shows the failure
 * text.
 */
final class ChatPost implements ObjectResultListener {
	private final Activity form;
	private final String tag;
	private final View sendButton;
	private final int successText;
	private final int failText;
	private final int resultCode;

	ChatPost(Activity form, String tag, View sendButton, int successText, int failText, int resultCode) {
		this.form = form;
		this.tag = tag;
		this.sendButton = sendButton;
		this.successText = successText;
		this.failText = failText;
		this.resultCode = resultCode;
	}

	/** The logged-in user's userId, token, timeStamp and random. */
	static RequestParams signedParams() {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		return params;
	}

	/** Adds the picture at path (if any) under key; a missing file is left out. */
	static void putFile(RequestParams params, String key, String path) {
		if (path != null) {
			try {
				params.put(key, new File(path));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	void send(String url, RequestParams params) {
		sendButton.setEnabled(false);
		HttpHelper.postObject(url, params, this);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		Logger.info(tag, "response---->" + response);
		sendButton.setEnabled(true);
		try {
			if (response.has("respCode") && response.getInt("respCode") == 200) {
				Toast.makeText(form, form.getString(successText), Toast.LENGTH_SHORT).show();
				form.setResult(resultCode);
				form.finish();
			} else {
				Toast.makeText(form, response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(form, form.getString(failText), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String s) {
		sendButton.setEnabled(true);
		Toast.makeText(form, form.getString(failText), Toast.LENGTH_SHORT).show();
	}
}
