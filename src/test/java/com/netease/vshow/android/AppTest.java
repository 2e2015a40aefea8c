package com.netease.vshow.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.push.PushManager;
import com.netease.vshow.android.receiver.ConnectionChangeReceiver;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.view.PrivateSpeakPopup;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.BackendServer;
import stubs.server.ChatServer;

/**
 * Base of the app's tests: the backend stand-in (ports 80 and 443, data from stubs/data) and the
 * chat stand-in (port 9000) run once for the whole test JVM, and the main looper is run while a
 * test waits for replies that come from other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static BackendServer backend;
	protected static ChatServer chat;

	@Before
	public void startServers() throws Exception {
		if (backend == null) {
			backend = new BackendServer(Paths.get("stubs/data")).start();
			chat = new ChatServer(9000, Paths.get("stubs/data")).start();
		}
		backend.requests().clear();
	}

	/**
	 * Each test's app starts anew: logged out, with its own preferences, push manager, local
	 * broadcasts, network listeners and whisper popup (the app holds them in static state that
	 * outlives a test).
	 */
	@Before
	@After
	public void freshApp() throws Exception {
		ReflectionHelpers.setStaticField(VshowPreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		ConnectionChangeReceiver.listeners.clear();
		PrivateSpeakPopup.release();
		LoginInfo.setUserId("");
		LoginInfo.setToken("");
		LoginInfo.setNewToken("");
	}

	/** Runs the main looper until the condition holds; fails after 30 seconds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** True once the backend has had a request whose path ends with the given text. */
	protected static boolean requested(String pathEnd) {
		return backend.requests().stream().anyMatch(r -> r.path().endsWith(pathEnd));
	}
}
