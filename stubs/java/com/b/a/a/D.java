// Stands in for android-async-http's RequestParams under its short name.
package com.b.a.a;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;

import org.apache.http.HttpEntity;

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
	public void a(String key, long value) {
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

	/** The entity as a JSON body. */
	public HttpEntity b(G progressHandler) throws IOException {
		setUseJsonStreamer(true);
		return super.getEntity(progressHandler);
	}

	/** The clients ask here; a handler of this library's kind goes through a, so subclasses decide. */
	@Override
	public HttpEntity getEntity(ResponseHandlerInterface progressHandler) throws IOException {
		if (progressHandler instanceof G) {
			return a((G) progressHandler);
		}
		return super.getEntity(progressHandler);
	}
}
