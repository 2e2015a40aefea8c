/*
 * Exercises a group chat room. openRoom goes from the chat list's conversation row into the room
 * and waits for its history. runStartedService plays the system's part by running the message
 * service the app asked to start. pictureInMediaStore puts a real PNG where the pickers look. Each
 * send and each push reaches the room only after the service has run, so every one is followed by
 * runStartedService.
 */
package com.netease.vshow.android.activity;

import static com.netease.vshow.android.activity.ChatListTest.rows;
import static com.netease.vshow.android.activity.ChatListTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.netease.pushservice.core.ServiceManager;
import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.service.ChatGroupMessageService;
import com.netease.vshow.android.yese.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** A group's chat room: history (pulled down for older), sending (with the 400-character limit) and a pushed message. */
public class ChatRoomTest extends AppTest {

	/**
	 * Opens the chat room of the chat list's conversation row. Each test logs in as its own user:
	 * the process-wide message store (one database per user) outlives a test and, once it holds
	 * messages, the room shows them instead of asking the server.
	 */
	static ChatRoomActivity openRoom(String userId) {
		// login() sets up the session, and the user id is then replaced, so each test writes to
		// its own message store.
		ChatListTest.login();
		LoginInfo.setUserId(userId);
		ChatListActivity list = start(ChatListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.chat_listview);
		// Three rows must be loaded, and the conversation row at index 2 is the one opened.
		waitFor(() -> rows.getAdapter().getCount() == 3);
		rows(rows);
		rows.getChildAt(2).performClick();
		ChatRoomActivity room = start(ChatRoomActivity.class, shadowOf(list).getNextStartedActivity());
		ListView flow = (ListView) room.findViewById(R.id.chat_listview);
		// The welcome text is the server's history, so seeing it confirms that the room asked the
		// server rather than a filled store.
		waitFor(() -> rows(flow).contains("Welcome to Night Owls"));
		return room;
	}

	/** Runs the service that the app started last, as the system would. */
	static void runStartedService() {
		Application app = RuntimeEnvironment.getApplication();
		// A one-element array lets the lambda keep the intent it polled, since a lambda may
		// capture only effectively final locals.
		Intent[] started = new Intent[1];
		// getNextStartedService removes the intent it returns, so the assignment inside the
		// condition keeps the one that ended the wait.
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
		// create() and then startCommand(0, 1) run onCreate and onStartCommand with flags 0 and
		// start id 1.
		Robolectric.buildService(ChatGroupMessageService.class, started[0]).create().startCommand(0, 1);
	}

	/** Adds a small picture to the device's media store and returns its file. */
	static File pictureInMediaStore(Context context) throws Exception {
		ContentValues row = new ContentValues();
		// RELATIVE_PATH puts the row under DCIM/, so the DATA column read below gives a file path.
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "night.png");
		row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
		Uri shot = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		Cursor stored = context.getContentResolver().query(shot, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// moveToNext places the cursor on the inserted row before getString reads its path.
		stored.moveToNext();
		File file = new File(stored.getString(0));
		stored.close();
		// The store row only names a path, so the directory is made and an 8 by 8 PNG is written
		// there for the pickers to decode.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void historySendAndPush() {
		ChatRoomActivity room = openRoom("20001");
		ListView flow = (ListView) room.findViewById(R.id.chat_listview);
		// A pull down opens the list's header and, let go, asks for older history; none is left.
		long t = SystemClock.uptimeMillis();
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 210, 0));
		// The header height is read only after the layout pass that the pull requested.
		waitFor(() -> !flow.isLayoutRequested());
		assertTrue(FamilyRoomTest.headerHeights(flow) > 0);
		// Letting go asks for older history, and since the server has none, the no-more toast
		// shows and the header returns to zero height.
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 210, 0));
		assertEquals(room.getString(R.string.chat_has_no_more_message), ShadowToast.getTextOfLatestToast());
		waitFor(() -> !flow.isLayoutRequested());
		assertEquals(0, FamilyRoomTest.headerHeights(flow));

		EditText edit = (EditText) room.findViewById(R.id.edit_message);
		// The 401 characters are one over the limit, so the limit toast shows instead of a send.
		edit.setText("a".repeat(401));
		room.findViewById(R.id.sendmessage_image).performClick();
		assertEquals(room.getString(R.string.chat_send_message_text_num_limit_toast), ShadowToast.getTextOfLatestToast());

		edit.setText("Hello owls");
		room.findViewById(R.id.sendmessage_image).performClick();
		// Send hands the message to a service, and running that service makes the plain-text push
		// request go out.
		runStartedService();
		waitFor(() -> requested("/chat/push/plain.htm") && rows(flow).contains("Hello owls"));

		// The broadcast is a JSON array whose message content is itself a JSON string, hence the
		// double escaping. The inner chat carries the text Night all from another user.
		ServiceManager.deliver(room, "vshow_broadcast", "[{\"msgId\":\"p1\",\"message\":{\"content\":"
				+ "\"{\\\"type\\\":\\\"chat\\\",\\\"action\\\":\\\"broadcast\\\",\\\"receive\\\":true,\\\"content\\\":"
				+ "{\\\"id\\\":\\\"9004\\\",\\\"localId\\\":\\\"\\\",\\\"sendTime\\\":1700000300000,\\\"anchorLevel\\\":-1,"
				+ "\\\"type\\\":0,\\\"content\\\":\\\"Night all\\\",\\\"user\\\":{\\\"userId\\\":\\\"20002\\\","
				+ "\\\"nick\\\":\\\"Xiaomei\\\",\\\"avatar\\\":\\\"\\\",\\\"wealthLevel\\\":2},"
				+ "\\\"room\\\":{\\\"id\\\":\\\"501\\\",\\\"name\\\":\\\"Night Owls\\\",\\\"ownerId\\\":\\\"30003\\\"}}}\"}}]");
		// The delivery starts the service again, and running it adds the pushed message to the
		// room list.
		runStartedService();
		waitFor(() -> rows(flow).contains("Night all"));
	}

	@Test
	public void sendPictureAndSaveReceivedOne() throws Exception {
		ChatRoomActivity room = openRoom("20011");
		room.findViewById(R.id.select_pic).performClick();
		IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
		File file = pictureInMediaStore(room);
		ChatSelectPictureActivity select = start(ChatSelectPictureActivity.class, pick.intent);
		GridView grid = (GridView) select.findViewById(R.id.chat_select_picture_grid);
		// Two items are expected once the inserted picture is read, and the item at position 1 is
		// tapped.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 1, 1);
		IntentForResult preview = shadowOf(select).getNextStartedActivityForResult();
		ChatSelectAndShowImageActivity show = start(ChatSelectAndShowImageActivity.class, preview.intent);
		show.findViewById(R.id.chat_show_image_btn_send).performClick();
		shadowOf(select).receiveResult(preview.intent, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
		// As in the report flow, the preview's result goes to the picker first, and then the
		// picker's result goes to the room.
		shadowOf(room).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// The room hands the picture to the service, and the wait then matches the image upload by
		// the file's name.
		runStartedService();
		waitFor(() -> backend.requests().stream().anyMatch(r -> r.path().equals("/chat/push/image.htm")
				&& r.body().contains(file.getName())));

		ListView flow = (ListView) room.findViewById(R.id.chat_listview);
		// Only laid-out children are scanned, and a row counts as a received picture when its
		// other-message content view is an ImageView.
		for (int i = 0; i < flow.getChildCount(); i++) {
			View picture = flow.getChildAt(i).findViewById(R.id.chat_other_message_content);
			if (picture instanceof ImageView) {
				picture.performClick();
			}
		}
		ChatMessageImageActivity image = start(ChatMessageImageActivity.class, shadowOf(room).getNextStartedActivity());
		// Saving is tried only after the viewer reports that its download has finished.
		waitFor(() -> image.downloaded);
		image.findViewById(R.id.chat_message_image_bt_save).performClick();
		assertEquals(image.getString(R.string.chat_message_image_save_success_toast), ShadowToast.getTextOfLatestToast());
	}
}
