// Stands in for android-async-http's ResponseHandlerInterface under its short name.
package com.b.a.a;

import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;

public interface G extends ResponseHandlerInterface {

	/** sendFailureMessage */
	void b(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
