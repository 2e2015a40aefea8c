/*
 * Runs a prepared HttpGet on an AsyncTask background thread with the shared HttpHelper client,
 * then reports to an ApiCallback on the main thread, using the same success and failure rules as
 * FormPostTask.
 */
package com.netease.vshow.android.utils;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

final class GetTask extends AsyncTask<Void, Void, String> {

	final HttpGet request;
	final ApiCallback callback;
	
	/**
	 * Reported as the failure code when execute throws before a status line is read.
	 */
	private int statusCode = HttpStatus.SC_NOT_FOUND;
	
	GetTask(HttpGet request, ApiCallback callback) {
		this.request = request;
		this.callback = callback;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return fetch(params);
	}
	
	protected String fetch(Void... params) {
		String body = null;
		try {
			HttpResponse response = HttpHelper.httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				// Decodes the body as UTF-8. Exceptions here are printed but, unlike in the POST
				// tasks, not sent to DATracker.
				body = EntityUtils.toString(entity, "UTF-8");
			} else if (entity != null) {
				entity.consumeContent();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return body;
	}
	
	@Override
	protected void onPostExecute(String result) {
		deliver(result);
	}
	
	protected void deliver(String result) {
		super.onPostExecute(result);
		if (result != null) {
			callback.onSuccess(result);
		} else {
			callback.onFailure(statusCode);
		}
	}
}
