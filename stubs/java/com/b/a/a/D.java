// Stands in for android-async-http's RequestParams under its short name, for the one member that
// the app calls and the served library keeps private: the url-encoded form body.
package com.b.a.a;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class D extends RequestParams {

	private static final long serialVersionUID = 1L;

	/** The params as a url-encoded form body, or null when the encoding is unknown. */
	public HttpEntity b(ResponseHandlerInterface progressHandler) {
		try {
			return new UrlEncodedFormEntity(getParamsList(), contentEncoding);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
