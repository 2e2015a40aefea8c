/*
 * Holds the shared state of a ping traceroute over a queue of domains and parses ping output.
 * startTraceroute resets the per-domain state and starts the first PingTask. The tasks then raise
 * ttl and fill results until the domain ends, when the list goes into allResults. The queue,
 * result lists and UI handler are supplied by the caller.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.netease.vshow.android.entity.TracerouteContainer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TracerouteManager {
    Queue<String> domainQueue = new LinkedList<String>();
    List<List<TracerouteContainer>> allResults = new ArrayList<List<TracerouteContainer>>();
	int ttl;
	String currentUrl;
	boolean running = false;
	Activity activity;
	Handler uiHandler;
	List<TracerouteContainer> results;
	String targetIp;
	float lastPingTime;
    int finishedCount; //记录ping了几次
    Handler timeoutHandler;
	/**
	 * Static, so it is shared by every manager instance.
	 */
	static Runnable timeoutRunnable;

	public TracerouteManager(final Activity activity, Queue<String> domainQueue, List<List<TracerouteContainer>> allResults,final Handler handler) {
		this.activity = activity;
		this.domainQueue = domainQueue;
		this.allResults = allResults;
		uiHandler = handler;
	}

	final String parseIp(String content) {
		String ip;
		if (content.contains("From")) {
			ip = content.substring(content.indexOf("From") + 5);
			if (ip.contains("(")) {
				ip = ip.substring(ip.indexOf("(") + 1, ip.indexOf(")"));
			} else {
				ip = ip.substring(0, ip.indexOf("\n"));
				int iip = ip.contains(":") ? ip.indexOf(":") : ip.indexOf(" ");
				return ip.substring(0, iip);
			}
		} else {
			ip = content.substring(content.indexOf("(") + 1,
					content.indexOf(")"));
		}
		return ip;

	}

	/**
	 * Returns the address in the first parentheses of the PING header, or "" when there is no
	 * header.
	 */
	final String parsePingHost(String content) {
		if (content.contains("PING")) {
			return content.substring(content.indexOf("(") + 1,
					content.indexOf(")"));
		} else {
			return "";
		}
	}

	final String parseTime(String content) {
		String time = "";
		// For "time=12.3 ms" the result is "12.3"; it is "" when no time= appears.
		if (content.contains("time=")) {
			time = content.substring(content.indexOf("time=") + 5);
			time = time.substring(0, time.indexOf(" "));
		}
		return time;
	}

	/**
	 * Resets ttl to 1 and finishedCount to 0 and gives the domain a fresh results list before the
	 * first ping.
	 */
	public void startTraceroute(String urlToPing, int maxTtl) {
		ttl = 1;
        finishedCount = 0;
		currentUrl = urlToPing;
		results = new ArrayList<TracerouteContainer>();
		running = true;
		new PingTask(this, maxTtl).execute();

	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null) {
			return network.isConnected();
		}
		return false;
	}
}
