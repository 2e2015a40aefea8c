// Stand-in for the WeChat SDK: WeChat counts as installed so the share path runs; shares go nowhere. A pay request
// is answered "user cancelled" (unpaid), as WeChat does: by starting the app's wxapi.WXPayEntryActivity, whose
// handleIntent call reads the answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) { return true; }

			public boolean isWXAppInstalled() { return true; }

			public boolean isWXAppSupportAPI() { return true; }

			public boolean sendReq(BaseReq req) {
				if (req instanceof PayReq) {
					String pkg = context.getPackageName();
					context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL));
				}
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE)) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
