package com.netease.vshow.android.mobilelive.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class H24ExploreTest extends AppTest {
	static void step(String name, Runnable r) {
		try { r.run(); try { waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return false; }); } catch (AssertionError e) {} System.out.println("STEP OK " + name + " toast=" + ShadowToast.getTextOfLatestToast()); }
		catch (Throwable t) { System.out.println("STEP FAIL " + name); t.printStackTrace(System.out); }
	}
	@Test
	public void explore() throws Exception {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("5f3a9c1e7b2d4a60");
		LoginInfo.setNewToken(CryptoUtils.createSignature());
		MLLiveActivity room = MLLiveTest.open();
		View root = room.getWindow().getDecorView();
		EditText input = (EditText) root.findViewById(R.id.live_edit_message);
		step("chat", () -> { input.setText("hello Lily"); root.findViewById(R.id.live_sendmessage_image).performClick(); });
		ListView chat = (ListView) root.findViewById(R.id.live_public_chat_listview);
		ListAdapter lines = ((HeaderViewListAdapter) chat.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < lines.getCount(); i++) System.out.println("LINE " + lines.getItem(i));
		step("switch", () -> root.findViewById(R.id.switch_speak_image).performClick());
		step("yell-long", () -> { input.setText("this horn message is far too long for anyone but the anchor to send in a room"); root.findViewById(R.id.live_sendmessage_image).performClick(); });
		step("yell", () -> { input.setText("horn hello"); root.findViewById(R.id.live_sendmessage_image).performClick(); });
		System.out.println("MARQ " + MLLiveTest.text(root, R.id.live_public_chat_marquee));
	}
}
