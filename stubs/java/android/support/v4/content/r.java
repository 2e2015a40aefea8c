// Stands in for support-v4's LocalBroadcastManager under its short name; it hands on to android.support.v4.content.LocalBroadcastManager.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;

public class r {

	private final LocalBroadcastManager manager;

	private r(LocalBroadcastManager manager) {
		this.manager = manager;
	}

	/** getInstance */
	public static r a(Context context) {
		return new r(LocalBroadcastManager.getInstance(context));
	}

	/** sendBroadcast */
	public boolean a(Intent intent) {
		return manager.sendBroadcast(intent);
	}
}
