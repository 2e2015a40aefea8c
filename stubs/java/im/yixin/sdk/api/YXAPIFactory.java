// Stand-in for the Yixin SDK: Yixin counts as installed so the share path runs; requests go nowhere.
package im.yixin.sdk.api;

import android.content.Context;

public class YXAPIFactory {
	public static IYXAPI createYXAPI(Context context, String appId) {
		return new IYXAPI() {
			public boolean registerApp() { return true; }

			public boolean isYXAppInstalled() { return true; }

			public boolean sendRequest(SendMessageToYX.Req req) { return true; }
		};
	}
}
