// Stands in for android-async-http's AsyncHttpClient under its short name.
package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 extends AsyncHttpClient {

	/** addHeader */
	public void a(String header, String value) {
		addHeader(header, value);
	}

	/** setTimeout */
	public void a(int timeout) {
		setTimeout(timeout);
	}

	/** get */
	public void a(String url, D params, G responseHandler) {
		get(url, params, responseHandler);
	}

	/** post */
	public void b(String url, D params, G responseHandler) {
		post(url, params, responseHandler);
	}
}
