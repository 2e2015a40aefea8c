package com.netease.vshow.android.view;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;

/**
 * Writes SharePopup's static title and text, so every popup sees the change. onFailure leaves the
 * earlier values in place.
 */
public class ShareInfoResponseHandler implements ObjectResultListener {

	final SharePopup sender;

	public ShareInfoResponseHandler(SharePopup sender) {
		this.sender = sender;
	}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3,
			String arg4) {
		 
	}

	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2, org.a.c resp) {
		try {
			if (!resp.j("status")) {
				int status = resp.d("status");
				// Only status 1 replaces the texts. Any other status is ignored.
				if (status == 1) {
					SharePopup.shareTitle = resp.h("title");
					SharePopup.shareText = resp.h("content");
				}
			}

		} catch (org.a.b_2 e) {
			e.printStackTrace();
		}
	}

}
