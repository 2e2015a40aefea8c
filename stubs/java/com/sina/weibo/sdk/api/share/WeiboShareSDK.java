// Stand-in for the Weibo SDK: Weibo counts as installed; a result is handed on only when the intent carries one (int extra "errCode", string extra "errMsg"), as only a test's intent does.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean checkSignature) {
		return new IWeiboShareAPI() {
			public boolean isWeiboAppInstalled() { return true; }

			public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra("errCode")) return false;
				BaseResponse r = new BaseResponse();
				r.errCode = intent.getIntExtra("errCode", 0);
				r.errMsg = intent.getStringExtra("errMsg");
				handler.onResponse(r);
				return true;
			}
		};
	}
}
