// Stand-in for the QQ open SDK's QZone share (QzoneShare): the share itself is carried out by the
// QQ app, which isn't here; the stand-in tells the listener it was given, on the main thread after
// the call returns (as the QQ app's answer comes back), that the share completed.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.tencent.tauth.IUiListener;
import org.json.JSONObject;

public class QzoneShare {
	public QzoneShare(Context context, String token) {}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
	}
}
