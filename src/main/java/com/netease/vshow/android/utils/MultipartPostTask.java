/*
 * Sends a multipart POST on an AsyncTask background thread and reports to an ApiCallback on the
 * main thread. Unlike the other tasks, it uses a new client for each request and records no status
 * code, so every failure is reported as 0.
 */
package com.netease.vshow.android.utils;

import android.os.AsyncTask;

import com.netease.mobidroid.DATracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class MultipartPostTask extends AsyncTask<String, Void, String> {
	
	final String url;
	final MultipartEntity entity;
	/**
	 * A raw map; post casts each key and value to String.
	 */
	final HashMap headers;
	
	final ApiCallback callback;
	
	MultipartPostTask(String url, MultipartEntity entity, 
			HashMap headers,
			ApiCallback callback) {
		this.url = url;
		this.entity = entity;
		this.headers = headers;
		this.callback = callback;
	}
	
	@Override
	protected String doInBackground(String... params) {
		return post(params);
	}
	
	protected String post(String... params) {
		HttpPost request = new HttpPost(url);
		HttpClient client = null;
		try {
			request.setEntity(entity);
			if (headers != null) {
	            Iterator iter = headers.entrySet().iterator();
	            while (iter.hasNext()) {
	                Map.Entry entry = (Map.Entry) iter.next();
	                String key = (String) entry.getKey();
	                String val = (String) entry.getValue();
	                request.setHeader(key, val);
	            }
			}

			// Created per request and shut down in finally, so its connections close whether the
			// call succeeds or throws.
			client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			// Any status other than 200 falls through to the null return.
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch(Exception e) { 
			e.printStackTrace(); 
			DATracker.getInstance().trackExceptionWithCallstack(e);
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return null;
	}
	
	protected void deliver(String result) {
		if (result == null 
				|| result.isEmpty()) {
			callback.onFailure(0);
		} else {
			callback.onSuccess(result);
		}
		
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(String result) {
		deliver(result);
	}
}
