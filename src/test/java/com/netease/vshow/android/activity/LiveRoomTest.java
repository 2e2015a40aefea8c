package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.action.EnterAction;
import com.netease.vshow.android.action.KickUserAction;
import com.netease.vshow.android.dialog.BannedDialog;
import com.netease.vshow.android.dialog.KickedDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.service.PlayerService;
import com.netease.vshow.android.socket.ChatClient;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import java.net.BindException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ChatServer;
import tv.danmaku.ijk.media.widget.VideoView;

/** Watch a live room opened from the home list; chat and whisper; kicked; banned. */
public class LiveRoomTest extends AppTest {
	private ChatClient peer;
	/** The lines the peer client has received. */
	private final List<String> peerLines = new CopyOnWriteArrayList<String>();

	private ActivityController<LiveActivity> roomController;
	private boolean chatSwapped;

	@After
	public void leave() throws Exception {
		if (peer != null)
			peer.disconnect();
		if (roomController != null) {
			roomController.get().finish();
			roomController.pause().stop().destroy();
		}
		if (chatSwapped)
			serveChat(Paths.get("stubs/data"));
	}

	/** Restarts the chat stand-in on another data folder (the room's dashboard for another user). */
	private void serveChat(Path dataDir) throws Exception {
		chatSwapped = !dataDir.equals(Paths.get("stubs/data"));
		chat.stop();
		for (int i = 0;; i++) {
			try {
				chat = new ChatServer(9000, dataDir).start();
				return;
			} catch (BindException e) {
				// the old listener closes once its accept thread wakes
				if (i == 100)
					throw e;
				Thread.sleep(20);
			}
		}
	}

	/** Logs in as the account login does: user id and token of the accessToken reply, and a signature. */
	public static void login() {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("5f3a9c1e7b2d4a60");
		LoginInfo.setNewToken(CryptoUtils.createSignature());
	}

	/** Opens the room of the home list's first anchor and waits for the room's dashboard. */
	LiveActivity openRoomFromHome() {
		LiveActivity room = startRoomFromHome();
		waitFor(() -> room.getRoom() != null);
		return room;
	}

	/** From the start (splash, logo, home) a tap on the first anchor of the home list. */
	LiveActivity startRoomFromHome() {
		MainActivity main = HomeTest.homeWithAnchors();
		shadowOf(HomeTest.grid(main, 0)).performItemClick(0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
		roomController = Robolectric.buildActivity(LiveActivity.class, intent).setup();
		return roomController.get();
	}

	static boolean shows(View view, String text) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/** True when PlayerService was started with this command (5 notification, 6 stop). */
	static boolean startedPlayerCommand(int cmd) {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			if (PlayerService.class.getName().equals(i.getComponent().getClassName()) && i.getIntExtra("cmd_key", 0) == cmd)
				return true;
		return false;
	}

	/** A second client (as the anchor 20001) in the same chat room, as the room's own client enters. */
	private void enterPeer(int roomId) {
		EnterAction enter = new EnterAction();
		enter.setAction("enter");
		enter.setRoomId(roomId);
		enter.setUserId("20001");
		peer = new ChatClient("localhost", 9000, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				peerLines.add((String) msg.obj);
			}
		}, enter);
		peer.connect();
		waitFor(() -> !peerLines.isEmpty());
	}

	/** The rows of a chat list, without its header and footer. */
	public static ListAdapter rows(ListView list) {
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
	}

	/** The texts of a chat list's last row, in the order of its views. */
	public static String lastRow(ListView list) {
		return texts(rows(list).getView(rows(list).getCount() - 1, null, list));
	}

	private static String texts(View view) {
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			text += texts(((ViewGroup) view).getChildAt(i));
		return text;
	}

	private boolean peerGot(String... parts) {
		return peerLines.stream().anyMatch(l -> Arrays.stream(parts).allMatch(l::contains));
	}

	@Test
	public void roomFromHomeListLoadsEntersChatAndPlays() {
		login();
		LiveActivity room = openRoomFromHome();
		assertTrue(requested("/forbiddenUser.htm") && requested("/broadcastSwitch/getBroadcastOn.htm")
				&& requestedOverHttps("/loginserver/distribute.do") && requested("/room/getAnchorAndRoomInfo.htm")
				&& requested("/skin/getPics.htm") && requested("/switch/getStatus.htm"));
		assertEquals("Lily's room", ((TextView) room.findViewById(R.id.live_anchor_name)).getText().toString());
		assertEquals("37", ((TextView) room.findViewById(R.id.live_audience_count)).getText().toString());
		assertTrue(((VideoView) room.getPlayerFragment().getVideoView()).isPlaying());
		assertTrue(startedPlayerCommand(5));
		// What the room's 5-minute timer runs.
		new RoomTimeCollectTask(room).run();
		waitFor(() -> requested("/user/liveTimeCollection.htm"));
	}

	@Test
	public void unreachableChatIsToldToTheUser() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		serveWith("loginserver/distribute.do", "{\"status\":1,\"data\":{\"domain\":\"localhost\",\"port\":" + port + "}}");
		login();
		LiveActivity room = startRoomFromHome();
		waitFor(() -> room.getString(R.string.toast_net_connect_fail).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void publicChatReachesOtherClientAndShowsTheirs() throws Exception {
		serveChat(Paths.get("stubs/data/newcomer"));
		login();
		LiveActivity room = openRoomFromHome();
		ListView chat = (ListView) room.findViewById(R.id.live_public_chat_listview);
		// Today's punch status (its notice row) arrives before the peer enters, so it can't follow the welcome row.
		waitFor(() -> requested("/punchedCard/getUserRoomTodayPunchedCardInfo.htm"));
		letRequestsFinish();
		shadowOf(Looper.getMainLooper()).idle();
		int before = rows(chat).getCount();
		// The chat stand-in gives each connection the user of the room's dashboard (Tom here).
		enterPeer(room.roomId);
		waitFor(() -> rows(chat).getCount() > before);
		assertEquals("欢迎 Tom 进入直播间", lastRow(chat));
		EditText input = (EditText) room.findViewById(R.id.live_edit_message);
		input.setText("hello everyone");
		room.findViewById(R.id.live_sendmessage_btn).performClick();
		waitFor(() -> peerGot("\"groupChatMsg\"", "\"nick\":\"Tom\"", "hello everyone"));
		waitFor(() -> lastRow(chat).equals("hello everyone我 :"));

		peer.send("{\"action\":\"groupChat\",\"message\":\"nice song\"}");
		waitFor(() -> lastRow(chat).equals("nice songTom :"));

		// Below wealth level 3 a message may have at most 20 characters.
		input.setText("this message is far too long for a newcomer");
		room.findViewById(R.id.live_sendmessage_btn).performClick();
		assertEquals(room.getString(R.string.live_toast_3_fu_limit_10_words), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void whisperFromPrivatePopupReachesTheAnchor() {
		login();
		LiveActivity room = openRoomFromHome();
		enterPeer(room.roomId);
		room.findViewById(R.id.switch_speak_image_layout).performClick();
		waitFor(() -> room.floatingView.isShowing());
		View popup = room.floatingView.getContentView();
		assertEquals("Lily", ((TextView) popup.findViewById(R.id.speak_user_name_text)).getText().toString());
		((EditText) popup.findViewById(R.id.live_edit_message)).setText("just for you");
		popup.findViewById(R.id.live_sendmessage_image).performClick();
		waitFor(() -> peerGot("\"whisperMsg\"", "\"targetUserId\":\"20001\"", "\"nick\":\"Guest\"", "just for you"));
		ListView whispers = (ListView) popup.findViewById(R.id.live_private_chat_listview);
		waitFor(() -> lastRow(whispers).equals("just for you我 :"));

		peer.send("{\"action\":\"whisper\",\"message\":\"thank you\",\"targetUserId\":\"5001\"}");
		waitFor(() -> lastRow(whispers).equals("thank youGuest :"));
	}

	@Test
	public void kickedUserLeavesTheRoom() {
		login();
		LiveActivity room = openRoomFromHome();
		enterPeer(room.roomId);
		KickUserAction kick = new KickUserAction();
		kick.setUserId("5001");
		peer.send(kick.toString());
		KickedDialog[] dialog = new KickedDialog[1];
		waitFor(() -> (dialog[0] = (KickedDialog) room.getSupportFragmentManager()
				.findFragmentByTag("liveBeKickedMsgDialogfragment")) != null);
		dialog[0].getDialog().findViewById(R.id.singleButton).performClick();
		assertTrue(room.isFinishing());
		assertTrue(startedPlayerCommand(6));
	}

	@Test
	public void bannedUserSeesTheSealAndTheRoomClosesAfterThreeSeconds() throws Exception {
		login();
		// This user is banned: the forbidden check of this host answers resp 1 while the room opens.
		serveWith("www.liveshow.example/spe-data/api/forbiddenUser.htm", "{\"resp\":\"1\",\"seal\":\"{\\\"sealReason\\\":\\\"spam\\\","
				+ "\\\"content\\\":\\\"7 days\\\",\\\"expireTime\\\":1718000000000}\"}");
		LiveActivity room = startRoomFromHome();
		BannedDialog[] dialog = new BannedDialog[1];
		waitFor(() -> (dialog[0] = (BannedDialog) room.getSupportFragmentManager()
				.findFragmentByTag("liveBeForbiddenMsgDialogfragment")) != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) dialog[0].getDialog().findViewById(R.id.dialog_tv)).getText().toString().contains("spam"));
		assertFalse(room.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(room.isFinishing());
	}
}
