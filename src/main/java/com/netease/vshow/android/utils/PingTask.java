/*
 * Runs one hop of a ping-based traceroute. It pings once at the manager's current TTL on a
 * background thread, then stores the responding address in the manager's results. Back on the UI
 * thread it pings again at a higher TTL, finishes the domain and starts the next queued one, or
 * sends Message what 100 when the queue is empty. All progress state (ttl, results, targetIp,
 * lastPingTime, finishedCount, running) lives on the shared TracerouteManager, which each task in
 * the chain reads and updates in turn.
 */
package com.netease.vshow.android.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.netease.vshow.android.entity.TracerouteContainer;
import com.netease.vshow.android.yese.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;

/**
 * AsyncTask encapsulating the ping process
 * 
 */
class PingTask extends AsyncTask<Void, String, String> {

	final TracerouteManager manager;
	/**
	 * Set on timeout so that a result arriving afterwards is ignored by onPingResult.
	 */
	private boolean cancelled;
	/**
	 * Highest TTL to try; it is passed to every follow-up task and to startTraceroute for the next
	 * domain.
	 */
	private int maxTtl;

	public PingTask(TracerouteManager manager, int maxTtl) {
		this.manager = manager;
		this.maxTtl = maxTtl;
	}

	@Override
	protected String doInBackground(Void... params) {
		return runPing(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onPingResult(result);
	}

	/**
	 * Running the ping here
	 */
	protected String runPing(Void... params) {
		String result;
		// Without a connected network the no_connectivity string stands in for ping output, and
		// onPingResult recognises it by comparing with the same resource.
		if (manager.isNetworkConnected()) {
			try {
				String pingResult = execPing(manager.currentUrl);
				TracerouteContainer cont;
				// Full loss without a time-exceeded line stores the hop as unsuccessful with the
				// last measured time. Otherwise the time= value is parsed at maxTtl and the
				// elapsed time from execPing is used below it; a missing time= makes parseFloat
				// throw into the catch.
				if (pingResult.contains("100%")
						&& !pingResult.contains("exceed")) {

					cont = new TracerouteContainer("",
							manager.parseIp(pingResult), manager.lastPingTime,
							false);
				} else {
					cont = new TracerouteContainer("",
							manager.parseIp(pingResult),
							manager.ttl == maxTtl ? Float.parseFloat(manager
									.parseTime(pingResult))
									: manager.lastPingTime, true);
				}
				Log.e("rroe", "urlToPing----->" + manager.currentUrl);
				// A reverse lookup supplies the hostname; if it throws, the hop is abandoned
				// through the catch below.
				InetAddress addr = InetAddress.getByName(cont.getIp());
				String host = addr.getHostName();
				String canonicanHostName = addr.getCanonicalHostName();
				cont.setHostname(host);
				Log.d("TracerouteWithPing", "这个是trace信息--->" + cont.toString());

				// Appended last, so onPingResult can compare the newest entry's IP with targetIp.
				manager.results.add(cont);

				result = pingResult;
			} catch (Exception e) {
				// showError creates Toasts, so it is posted to the UI thread; the empty return
				// makes onPingResult skip all branching.
				manager.activity
						.runOnUiThread(new ReportErrorRunnable(this, e));
				return "";
			}
		} else {
			result = manager.activity.getString(R.string.no_connectivity);
		}
		return result;

	}

	/**
	 * Empty ping output (IllegalArgumentException) shows no_ping and anything else a generic
	 * error. The run is then stopped with Message what 102, and the domain queue is not advanced.
	 */
	void showError(Exception e) {
		Log.e("TracerouteWithPing", e.toString());
		if (e instanceof IllegalArgumentException) {
			Toast.makeText(manager.activity,
					manager.activity.getString(R.string.no_ping),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(manager.activity,
					manager.activity.getString(R.string.error),
					Toast.LENGTH_SHORT).show();
		}
		manager.running = false;
		Message hand = manager.uiHandler.obtainMessage();
		hand.what = 102;
		hand.sendToTarget();
		manager.finishedCount++;
	}

	@SuppressLint("NewApi")
	private String execPing(String urlToPing) throws IOException {
		// exec ping command and get terminal result
		// -c: ping count
		// -t: TTL
		String pingCommand = String.format("ping -c 1 -t %d ", manager.ttl);
		Log.d("TracerouteWithPing", "Will launch : " + pingCommand + urlToPing);
		long start = System.nanoTime();
		// The watchdog is armed before the process starts and is tagged with the current ttl,
		// which TimeoutRunnable compares with finishedCount.
		TimeoutWatchTask timeoutTask = new TimeoutWatchTask(manager, this,
				manager.ttl);
		timeoutTask.execute();
		Process innerProcess = Runtime.getRuntime().exec(
				pingCommand + urlToPing);

		BufferedReader reader = new BufferedReader(new InputStreamReader(
				innerProcess.getInputStream()));
		String pingResult = "";
		String line;
		while ((line = reader.readLine()) != null) {
			pingResult += line + "\n";
			// Each reply line records the milliseconds elapsed since start; for example,
			// 12,500,000 ns becomes 12.5.
			if (line.contains("From") || line.contains("from")) {
				long duration = System.nanoTime() - start;
				manager.lastPingTime = duration / (float) 1000000;
			}

		}
		innerProcess.destroy();
		// Empty output becomes an IllegalArgumentException, which showError maps to the no_ping
		// message.
		if (pingResult.equals("")) {
			throw new IllegalArgumentException();
		}

		// At TTL 1 the PING header's parenthesised address is saved as the destination that later
		// hops are compared against.
		if (manager.ttl == 1) {
			manager.targetIp = manager.parsePingHost(pingResult);
		}

		return pingResult;
	}

	protected void onPingResult(String result) {
		if (!cancelled) {
			try {
				if (!"".equals(result)) {

					// No connectivity sends Message what 105 and starts no further task.
					if (manager.activity.getString(R.string.no_connectivity).equals(result)) {

						Message hand = manager.uiHandler.obtainMessage();
						hand.what = 105;
						hand.sendToTarget();

					} else {
						Log.e("rroe",
								"比较ip----->"
										+ manager.results.get(
												manager.results.size() - 1)
												.getIp());
						if (manager.results
								.get(manager.results.size() - 1).getIp()
								.equals(manager.targetIp)) {
							if (manager.ttl < maxTtl) {// 已到达目标但未到最大ttl,用最大ttl重新ping当前域名
								manager.ttl = maxTtl;
								// The early entry is removed so that the maxTtl re-ping replaces
								// it instead of duplicating the destination.
								manager.results.remove(manager.results.size() - 1);
								new PingTask(manager, maxTtl).execute();
							} else {// 当前域名已经完成了(结果列表添加当前域名结果)
								manager.allResults.add(manager.results);
								Log.d("rroe", "domainQueue.size()---->"
										+ manager.domainQueue.size());
								manager.running = false;
								// The queue head is the domain just finished, so removing it and
								// peeking yields the next one, which startTraceroute resets state
								// for.
								if (manager.domainQueue.size() > 0) {
									manager.domainQueue.remove();
								}
								if (manager.domainQueue.size() > 0
										&& !manager.running) {
									manager.startTraceroute(
											manager.domainQueue.peek(), maxTtl);
								} else if (manager.domainQueue.size() == 0) {
									Message hand1 = manager.uiHandler
											.obtainMessage();
									hand1.what = 100;
									hand1.sendToTarget();
								}

							}

						} else {
							// With maxTtl 30 and a destination never matched, TTLs 1 to 30 each
							// get one task before the branch below closes the domain.
							if (manager.ttl < maxTtl) {// 当前域名还未完成最大ttl,用当前域名开始下一ttl
								manager.ttl++;
								new PingTask(manager, maxTtl).execute();

							} else {// 当前域名已经完成了当前域名结果列表已加
								manager.allResults.add(manager.results);
								Log.d("rroe", "domainQueue.size()---->"
										+ manager.domainQueue.size());
								manager.running = false;
								if (manager.domainQueue.size() > 0) {
									manager.domainQueue.remove();
								}
								if (manager.domainQueue.size() > 0
										&& !manager.running) {
									manager.startTraceroute(
											manager.domainQueue.peek(), maxTtl);
								} else if (manager.domainQueue.size() == 0) {
									Message hand2 = manager.uiHandler
											.obtainMessage();
									hand2.what = 100;
									hand2.sendToTarget();
								}
							}
						}

					}

				}
				// Counted for every handled result, including empty ones; a watcher created for
				// ttl 3 acts only if this count equals 3 when it fires.
				manager.finishedCount++;

			} catch (Exception e) {
				manager.activity
						.runOnUiThread(new ReportPostErrorRunnable(this, e));
			}
		}
		super.onPostExecute(result);
	}

	/**
	 * 任务超时被取消时使用
	 * 
	 * @param b
	 */
	public void setCancelled(boolean b) {
		cancelled = b;
	}

}
