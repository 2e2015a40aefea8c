/*
 * Receives the result of a Weibo share: the SDK reads the launching intent and calls onResponse,
 * which shows a toast, broadcasts a success, cancel or failure action, and finishes the activity.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WBEntryActivity extends BaseActivity implements IWeiboHandler.Response {

	protected IWeiboShareAPI	shareAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API is built with the app key, and the intent that started this activity is handed
		// to it with this object as the response callback.
		shareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY", false);
		shareAPI.handleWeiboResponse(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onResponse(BaseResponse response) {
		// Codes other than 0, 1 and 2 show nothing and send no broadcast, but the activity still
		// finishes.
		switch (response.errCode) {
		case 0:
			// 显示分享结果
			Toast.makeText(
					this,
					getResources().getString(R.string.weibo)
							+ getResources().getString(R.string.toast_share_success),
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent(
					"com.netease.vshow.android.SHARE_SUCCEEDED");
			sendBroadcast(intent);
			break;
		case 1:
			// 显示分享结果
			Toast.makeText(this,
					getResources().getString(R.string.toast_share_cancel),
					Toast.LENGTH_LONG).show();
			Intent intent2 = new Intent(
					"com.netease.vshow.android.SHARE_CANCEL");
			sendBroadcast(intent2);
			break;
		case 2:
			// 显示分享结果
			Toast.makeText(
					this,
					getResources().getString(R.string.toast_share_fail) + " Error Message: "
							+ response.errMsg, Toast.LENGTH_LONG).show();
			Intent intent3 = new Intent(
					"com.netease.vshow.android.SHARE_FAILURE");
			sendBroadcast(intent3);
			break;
		}

		this.finish();
	}
}
