/*
 * Sends a URL-encoded form POST on an AsyncTask background thread through the shared HttpHelper
 * client, then reports to an ApiCallback on the main thread. post builds the request from the
 * header and form maps, records the status code, and returns the body only for a 200. deliver then
 * calls onSuccess with that body, or onFailure with the recorded status.
 */
package com.netease.vshow.android.utils;

import android.os.AsyncTask;

import com.netease.mobidroid.DATracker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class FormPostTask extends AsyncTask<String, Void, String> {

	final String url;
	/**
	 * These are raw maps: post casts each key and value to String, so a non-String entry throws
	 * ClassCastException.
	 */
	final Map headers;
	final Map formParams;

	final ApiCallback callback;
	
	/**
	 * Starts at 404, so a request that fails before any response, such as on an IOException, is
	 * reported to onFailure as 404.
	 */
	private int statusCode = HttpStatus.SC_NOT_FOUND;
	
	FormPostTask(String url, Map headers, Map formParams, ApiCallback callback) {
		this.url = url;
		this.headers = headers;
		this.formParams = formParams;
		this.callback = callback;
	}
	
	@Override
	protected String doInBackground(String... params) {
		return post(params);
	}
	
	protected String post(String... params) {
		HttpPost request = new HttpPost(url);
		if (headers != null) {
            Iterator iter = headers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                request.setHeader(key, val);
            }
        }
		if (formParams != null) {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			Iterator iter = formParams.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                paramsList.add(new BasicNameValuePair(key, val));
            }
            try {
			    // If the encoding is rejected, the exception is only logged and tracked, and the
			    // request goes out without a body.
			    request.setEntity(new UrlEncodedFormEntity(paramsList, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
		
		String body = null;
		try {
			HttpResponse response = HttpHelper.httpClient.execute(request);
			statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				body = EntityUtils.toString(response.getEntity());
			} else if (response.getEntity() != null) {
				// Draining a non-200 body frees the connection, so the shared client can reuse it
				// for later requests.
				response.getEntity().consumeContent();
			}
		} catch (ClientProtocolException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
		} catch (IOException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return body;
	}
	
	@Override
	protected void onPostExecute(String result) {
		deliver(result);
	}
	
	protected void deliver(String result) {
		super.onPostExecute(result);
		// A 200 with an empty body gives an empty string, which still counts as success; only a
		// null result reaches onFailure.
		if (result != null) {
			callback.onSuccess(result);
		} else {
			callback.onFailure(statusCode);
		}
	}
}
