// Stand-in for the WeChat SDK: WeChat counts as installed so the share path runs; requests go nowhere, so a pay request is never answered and the order stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) { return true; }

			public boolean isWXAppInstalled() { return true; }

			public boolean isWXAppSupportAPI() { return true; }

			public boolean sendReq(BaseReq req) { return true; }
		};
	}
}
