/*
 * Handles the payment result that WeChat delivers in this activity's launch intent. handleIntent
 * passes it to onResp, which turns the error code into one of two local broadcast actions and
 * closes the screen.
 */
package com.netease.vshow.android.yese.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信支付后由微信打开，把结果作为本地广播交给 RechargeManager（WechatResultReceiver）。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API object is made on each launch and used here only to dispatch this intent to the
		// handler methods below.
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any code other than ERR_OK, a user cancel included, sends the failure action.
		String action = resp.errCode == BaseResp.ErrCode.ERR_OK
				? "com.netease.vshow.android.RECHARGE_WECHAT_SUCCEEDED"
				: "com.netease.vshow.android.RECHARGE_WECHAT_FAILED";
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
		finish();
	}
}
