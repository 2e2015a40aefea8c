/*
 * Static entry point for HTTP calls built on the loopj client library. init creates one
 * asynchronous client and one synchronous client, each sending the device's User-Agent, and must
 * run before any request method. Each request method wraps the caller's listener in a response
 * handler tagged with the URL, so listeners receive the URL as requestTag and can tell concurrent
 * requests apart.
 */
package com.netease.vshow.android.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.netease.vshow.android.utils.DeviceUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;

public class HttpHelper {
	private static com.loopj.android.http.AsyncHttpClient client;
	private static SyncHttpClient syncClient;

	/**
	 * Builds the request body up front; null params give a null entity. An IOException is reported
	 * to the handler as a failure with status 0 and no headers or body, or printed when no handler
	 * is given.
	 */
	private static HttpEntity fetchEntity(RequestParams params, ResponseHandlerInterface responseHandler) {
		HttpEntity entity = null;
		try {
			if (params != null) {
				entity = params.getEntity(responseHandler);
			}
		} catch (IOException e) {
			if (responseHandler != null) {
				responseHandler.sendFailureMessage(0, null, null, e);
			} else {
				e.printStackTrace();
			}
		}
		return entity;
	}

	public static void init(Context context) {
		client = new com.b.a.a.a_2();
		client.addHeader("User-Agent", DeviceUtils.getUserAgent(context));

		syncClient = new SyncHttpClient();
		syncClient.addHeader("User-Agent", DeviceUtils.getUserAgent(context));
	}

	/**
	 * Uses the synchronous client, so the call runs the request on the calling thread. The body is
	 * built first with fetchEntity and then posted with the given content type.
	 */
	public static void postWithContext(Context context, String url, RequestParams params, String contentType, ObjectResultListener listener) {
		ObjectResponseHandler handler = new ObjectResponseHandler(url, listener);
		HttpEntity entity = fetchEntity(params, handler);
		syncClient.post(context, url, entity, contentType, handler);
	}

	/**
	 * arrayGet
	 */
	public static void getArray(String url, RequestParams params, ArrayResultListener listener) {
		client.get(url, params, new ArrayResponseHandler(url, listener));
	}

	/**
	 * jsonGet
	 */
	public static void getObject(String url, RequestParams params, ObjectResultListener listener) {
		client.get(url, params, new ObjectResponseHandler(url, listener));
	}

	/**
	 * stringGet
	 */
	public static void getString(String url, RequestParams params, StringResultListener listener) {
		client.get(url, params, new StringResponseHandler(url, listener));
	}

	/**
	 * jsonPost
	 */
	public static void postEntityObject(String url, EntityRequestParams params, ObjectResultListener listener) {
		client.post(url, params, new ObjectResponseHandler(url, listener));
	}

	/**
	 * 通用的post方法
	 */
	public static void postObject(String url, RequestParams params, ObjectResultListener listener) {
		client.post(url, params, new ObjectResponseHandler(url, listener));
	}
}
