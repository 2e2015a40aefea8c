/*
 * Fetches update metadata over HTTP on a background thread and parses it with the supplied parser.
 * On the UI thread it routes the result to one of the callback's three methods. The result of
 * fetchUpdateInfo arrives in onPostExecute and goes to handleUpdateInfo. A null result, for
 * example from a network failure or a non-200 reply, triggers no callback.
 */
package com.netease.vshow.android.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UpdateCheckTask extends AsyncTask {
	private static final String logTag = UpdateCheckTask.class.getSimpleName();
	private Context context;
	private UpdateCallback callback;
	private UpdateParser parser;
	private boolean manualCheck;

	public UpdateCheckTask(Context context, UpdateParser parser,
			UpdateCallback callback, boolean manualCheck) {
		super();
		this.context = context;
		this.parser = parser;
		this.callback = callback;
		this.manualCheck = manualCheck;
	}

	/**
	 * Compares the installed versionCode with the fetched one. If the package lookup fails, the
	 * local code stays 0, so any positive remote code counts as newer.
	 */
	private boolean isNewerVersion(UpdateInfo latestUpdateInfo) {
		boolean result = false;
		int localVersionCode = 0;
		int latestVersionCode = 0;
		if (latestUpdateInfo != null) {
			try {
				localVersionCode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
			latestVersionCode = latestUpdateInfo.versionCode;
			if (latestVersionCode > localVersionCode) {
				result = true;
			}
		}
		return result;
	}
	
	protected UpdateInfo fetchUpdateInfo(String... params) {
		String res = null;
		UpdateInfo info = null;
		String url = params[0];
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(url);
			request.setHeader("content-type", "text/xml,charset=UTF-8");
			HttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			// Only a 200 reply is read as UTF-8 text; other replies leave res null. The connection
			// manager is shut down in every case.
			if (response.getStatusLine().getStatusCode() == 200) {
				res = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e1);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		if (res != null) {
			info = parser.parse(res);
		}
		return info;
	}

	protected void handleUpdateInfo(UpdateInfo info) {
		if (info != null) {
			// A forced update is reported only when the version is newer, forced is the string
			// "1", and the check is manual. Otherwise the normal path below applies.
			if (isNewerVersion(info) && info.forced != null
					&& info.forced.equals("1") && manualCheck) {
				callback.onForcedUpdate(info);
			} else {
				UpdateStore store = new UpdateStore(context);
				UpdateInfo storedInfo = store.getSkippedUpdate();
				// A version the user chose to skip, matched by versionCode, produces no callback
				// at all, not even onAlreadyLatest.
				if (storedInfo != null
						&& storedInfo.versionCode == info.versionCode) {
					// user choose skip this version
					Logger.d(logTag, "skip this version");
				} else if (isNewerVersion(info)) {
					callback.onNewVersion(info);
				} else {
					callback.onAlreadyLatest();
				}
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchUpdateInfo((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleUpdateInfo((UpdateInfo)result);
	}
}
