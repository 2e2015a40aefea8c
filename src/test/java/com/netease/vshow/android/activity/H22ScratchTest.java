package com.netease.vshow.android.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import android.os.Looper;

import stubs.server.ChatServer;

public class H22ScratchTest extends AppTest {
	@Test
	public void banned() throws Exception {
		LiveRoomTest.login();
		Path f = Paths.get("stubs/data/www.liveshow.example/spe-data/api/forbiddenUser.htm");
		Files.createDirectories(f.getParent());
		Files.writeString(f, "{\"resp\":\"1\",\"seal\":\"{\\\"sealReason\\\":\\\"spam\\\",\\\"content\\\":\\\"7 days\\\",\\\"expireTime\\\":1718000000000}\"}");
		try {
			LiveActivity room = Robolectric.buildActivity(LiveActivity.class, ActivityNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), 100201, 0, 0)).setup().get();
			waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("liveBeForbiddenMsgDialogfragment") != null);
			System.out.println("H22 BANNED shown; finishing=" + room.isFinishing());
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			System.out.println("H22 after 3s finishing=" + room.isFinishing());
		} finally {
			Files.delete(f);
		}
	}

	@Test
	public void offline() throws Exception {
		LoginInfo.setUserId(""); LoginInfo.setToken("");
		Path dir = Files.createTempDirectory("chat");
		Files.createDirectories(dir.resolve("chat"));
		Files.writeString(dir.resolve("chat/enter.json"), Files.readString(Paths.get("stubs/data/chat/enter.json")).replace("\"liveId\":5501", "\"liveId\":-1"));
		chat.stop();
		for (int i = 0; ; i++) try { chat = new ChatServer(9000, dir).start(); break; } catch (java.net.BindException e) { if (i > 100) throw e; Thread.sleep(20); }
		try {
			LiveActivity room = Robolectric.buildActivity(LiveActivity.class, ActivityNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), 100201, 0, 0)).setup().get();
			waitFor(() -> room.getRoom() != null);
			waitFor(() -> requested("/anchor/random_recommend.htm"));
			for (int i = 0; i < 20; i++) { Shadows.shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
			System.out.println("H22 rec visible " + room.findViewById(com.netease.vshow.android.yese.R.id.live_recommend_layout).isShown());
			System.out.println("H22 nick " + ((android.widget.TextView) room.findViewById(com.netease.vshow.android.yese.R.id.live_recomment_other_anchor_one_nick)).getText());
		} finally {
			chat.stop();
			for (int i = 0; ; i++) try { chat = new ChatServer(9000, Paths.get("stubs/data")).start(); break; } catch (java.net.BindException e) { if (i > 100) throw e; Thread.sleep(20); }
		}
	}
}
