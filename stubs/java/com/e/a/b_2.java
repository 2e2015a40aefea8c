// Stand-in for an analytics SDK's page timer (short names): a(Context) on pause, b(Context) on resume; records nothing.
package com.e.a;

import android.content.Context;

public class b_2 {
	public static void a(Context context) {}

	public static void b(Context context) {}
}
