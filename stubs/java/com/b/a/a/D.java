// Stands in for android-async-http's RequestParams under its short name.
package com.b.a.a;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class D extends RequestParams {

	private static final long serialVersionUID = 1L;

	/** put */
	public void a(String key, String value) {
		put(key, value);
	}

	/** put */
	public void a(String key, int value) {
		put(key, value);
	}

	/** put */
	public void a(String key, Object value) {
		put(key, value);
	}

	/** add */
	public void b(String key, String value) {
		add(key, value);
	}

	/** setContentEncoding */
	public void a(String encoding) {
		setContentEncoding(encoding);
	}

	/** getEntity */
	public HttpEntity a(G progressHandler) throws IOException {
		return super.getEntity(progressHandler);
	}

	/** The params as a url-encoded form body, or null when the encoding is unknown. */
	public HttpEntity b(G progressHandler) {
		try {
			return new UrlEncodedFormEntity(getParamsList(), contentEncoding);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/** The clients ask here for the body; it comes from a, which subclasses may override. */
	@Override
	public HttpEntity getEntity(ResponseHandlerInterface progressHandler) throws IOException {
		if (progressHandler instanceof G) {
			return a((G) progressHandler);
		}
		return super.getEntity(progressHandler);
	}
}
