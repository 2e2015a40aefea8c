/*
 * Base for screens that share content. onCreate gets the WeChat and Yixin handles from the
 * application and registers them, then creates the Weibo and Tencent handles, and the getters
 * expose all four to subclasses and their fragments. A Weibo download listener is added only when
 * that app is missing, and the Tencent handle is released in onDestroy.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import im.yixin.sdk.api.IYXAPI;

public class ShareActivity extends BaseFragmentActivity {
	protected IWXAPI mWXAPI;
	protected IYXAPI mYXAPI;
	protected IWeiboShareAPI mWeiboShareAPI;
	protected Tencent mTencent;

	public Tencent getTencent() {
		return mTencent;
	}
	
	public IWXAPI getWXAPI() {
		return mWXAPI;
	}
	
	public IWeiboShareAPI getWeiboShareAPI() {
		return mWeiboShareAPI;
	}
	
	public IYXAPI getYXAPI() {
		return mYXAPI;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWXAPI = application.getWXAPI();
		mWXAPI.registerApp("YOUR_WECHAT_APP_ID");

		mYXAPI = application.getYXAPI();
		mYXAPI.registerApp();

		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
				"YOUR_WEIBO_APP_KEY", false);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

		// 当 Weibo 未安装时
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			mWeiboShareAPI
					.registerWeiboDownloadListener(new ShareDownloadCancelListener(this));
		}

	}

	@Override
	protected void onDestroy() {
		// The Tencent instance created in onCreate is released before the base class tears down.
		mTencent.releaseResource();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	protected void setCurrentRoom(int roomId) {
		// Does nothing when application is null.
		if (application != null)
			application.setCurrentRoom(roomId);
	}
}
