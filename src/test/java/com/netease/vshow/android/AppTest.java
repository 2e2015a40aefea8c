package com.netease.vshow.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.loopj.android.http.AsyncHttpClient;
import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.entity.EditModel;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.FeedbackMessageFragment;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.history.ChatMessageDbHelper;
import com.netease.vshow.android.history.ChatMessageManager;
import com.netease.vshow.android.mobilelive.util.MLLiveSession;
import com.netease.vshow.android.push.PushManager;
import com.netease.vshow.android.receiver.ConnectionChangeReceiver;
import com.netease.vshow.android.update.UpdateHelper;
import com.netease.vshow.android.utils.AlarmRemindManager;
import com.netease.vshow.android.utils.LocationDb;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.view.PrivateSpeakPopup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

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
	/** The temporary data folder the backend serves in this test, or null for stubs/data. */
	private Path servedData;

	@Before
	public void startServers() throws Exception {
		if (backend == null) {
			backend = new BackendServer(Paths.get("stubs/data")).start();
			chat = new ChatServer(9000, Paths.get("stubs/data")).start();
		}
		backend.requests().clear();
	}

	/**
	 * Serves stubs/data with one file more (a path under it, e.g. HOST/a/b.htm): from a temporary
	 * folder of links to stubs/data's entries, so stubs/data itself stays as it is and no other
	 * test or run sees the file. The backend serves stubs/data again after the test.
	 */
	protected void serveWith(String path, String text) throws Exception {
		Path from = Paths.get("stubs/data").toAbsolutePath(), to = servedData = Files.createTempDirectory("data");
		Path file = Paths.get(path);
		for (int i = 0; i < file.getNameCount(); i++) {
			Files.createDirectories(to);
			if (Files.isDirectory(from))
				try (DirectoryStream<Path> entries = Files.newDirectoryStream(from)) {
					for (Path entry : entries)
						if (!entry.getFileName().equals(file.getName(i)))
							Files.createSymbolicLink(to.resolve(entry.getFileName()), entry);
				}
			from = from.resolve(file.getName(i));
			to = to.resolve(file.getName(i));
		}
		Files.writeString(to, text);
		backend.stop();
		backend = new BackendServer(servedData).start();
	}

	@After
	public void serveStubsData() throws Exception {
		if (servedData != null) {
			backend.stop();
			backend = new BackendServer(Paths.get("stubs/data")).start();
			try (Stream<Path> files = Files.walk(servedData)) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	/**
	 * Each test's app starts anew: logged out, with its own preferences, push manager, local
	 * broadcasts, network listeners, whisper popup, chat messages and their database, update
	 * check, edit state, location tables, mobile room session and alarm reminder (the app holds
	 * them in static state that outlives a test).
	 */
	@Before
	@After
	public void freshApp() throws Exception {
		for (Class<?> type : new Class<?>[] { VshowPreferences.class, PushManager.class, ChatMessageManager.class,
				ChatMessageDbHelper.class, UpdateHelper.class, EditModel.class, LocationDb.class })
			ReflectionHelpers.setStaticField(type, "instance", null);
		ReflectionHelpers.setStaticField(ChatMessageDbHelper.class, "database", null);
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		ConnectionChangeReceiver.listeners.clear();
		PrivateSpeakPopup.release();
		MLLiveSession.release();
		ChatMessageManager.lastMessageTime = ChatMessageManager.earliestMessageTime = -1;
		FeedbackMessageFragment.lastSendTime = -1;
		UpdateHelper.allowCheck = true;
		MainActivity.hasStarted = MainActivity.isForeground = false;
		ReflectionHelpers.callStaticMethod(AlarmRemindManager.class, "stopTimer");
		ReflectionHelpers.setStaticField(AlarmRemindManager.class, "alarmView", null);
		ReflectionHelpers.setStaticField(AlarmRemindManager.class, "isShowing", false);
		ReflectionHelpers.setStaticField(AlarmRemindManager.class, "isPending", false);
		LoginInfo.setUserId("");
		LoginInfo.setToken("");
		LoginInfo.setNewToken("");
		LoginInfo.setTimestamp("");
		LoginInfo.setRandom("");
		LoginInfo.setUrsToken("");
		LoginInfo.setThirdlogin("");
	}

	/**
	 * Lets the requests this test's app sent finish (for up to 10 seconds): their replies then go to
	 * this test's main looper, which is dropped with the test, and none reaches the next test's app.
	 */
	@After
	public void letRequestsFinish() throws InterruptedException {
		AsyncHttpClient client = ReflectionHelpers.getStaticField(HttpHelper.class, "client");
		ThreadPoolExecutor requests = (ThreadPoolExecutor) client.getThreadPool();
		for (long end = System.currentTimeMillis() + 10000; requests.getActiveCount() > 0 && System.currentTimeMillis() < end;)
			Thread.sleep(20);
	}

	/** The image loader, with its tasks and caches, ends with the test's app (the next app sets it up anew). */
	@After
	public void stopImageLoader() {
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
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

	/** True once the backend has had a request over https whose path ends with the given text. */
	protected static boolean requestedOverHttps(String pathEnd) {
		return backend.requests().stream().anyMatch(r -> r.secure() && r.path().endsWith(pathEnd));
	}

	/** True once the backend has had a request whose path ends with pathEnd and whose query has each part. */
	protected static boolean requested(String pathEnd, String... queryParts) {
		return backend.requests().stream().anyMatch(r -> r.path().endsWith(pathEnd) && r.query() != null
				&& Arrays.stream(queryParts).allMatch(r.query()::contains));
	}
}
