// Stand-in for the QQ open SDK's QZone share (QzoneShare): a share sends nothing and calls no listener.
package com.tencent.connect.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.b_2;

public class d {
	public d(Context context, String token) {}

	public void a(Activity activity, Bundle params, b_2 listener) {}

	public void a(Activity activity, Bundle params, IUiListener listener) {}
}
