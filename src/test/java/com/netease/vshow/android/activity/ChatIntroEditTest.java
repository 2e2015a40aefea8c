/*
 * Drives the group-edit flow across four activities by hand. Each screen's startActivityForResult
 * intent is read from its shadow and used to build the next screen, and each result is handed back
 * to its caller with receiveResult, innermost first. The second test builds the crop screen
 * directly over a content provider registered for the media-store authority. It checks that the
 * screen is already finishing when no file path comes back.
 */
package com.netease.vshow.android.activity;

import static com.netease.vshow.android.activity.ChatListTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A manager edits the group's name and intro and picks and crops a new avatar. */
public class ChatIntroEditTest extends AppTest {

	@Test
	public void editNameIntroAndAvatar() throws Exception {
		ChatIntroActivity intro = ChatIntroTest.openIntro();
		intro.findViewById(R.id.group_manager_layout).performClick();
		IntentForResult editing = shadowOf(intro).getNextStartedActivityForResult();
		ChatGroupIntroEditActivity edit = start(ChatGroupIntroEditActivity.class, editing.intent);
		// The edit screen opens with the group's current name, the same one openIntro waited for.
		assertEquals("Night Owls", ((EditText) edit.findViewById(R.id.chat_group_edit_name)).getText().toString());

		ChatRoomTest.pictureInMediaStore(edit);
		edit.findViewById(R.id.chat_group_edit_avatar).performClick();
		IntentForResult picking = shadowOf(edit).getNextStartedActivityForResult();
		ChatGroupIntroEditAvatarActivity avatar = start(ChatGroupIntroEditAvatarActivity.class, picking.intent);
		GridView grid = (GridView) avatar.findViewById(R.id.chat_group_avatar_grid);
		// The grid fills asynchronously, so the test waits for both items before clicking the one
		// at position 1.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 1, 1);
		IntentForResult cropping = shadowOf(avatar).getNextStartedActivityForResult();
		ChatGroupIntroEditCropActivity crop = start(ChatGroupIntroEditCropActivity.class, cropping.intent);
		crop.findViewById(R.id.mine_btn_edit_ok).performClick();
		waitFor(crop::isFinishing);
		// Results travel back in reverse order, crop to picker and then picker to edit screen,
		// each matched to the request intent that opened it.
		shadowOf(avatar).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		shadowOf(edit).receiveResult(picking.intent, shadowOf(avatar).getResultCode(), shadowOf(avatar).getResultIntent());

		((EditText) edit.findViewById(R.id.chat_group_edit_intro)).setText("Late shows, chat and songs");
		edit.findViewById(R.id.chat_group_edit_tv_save).performClick();
		waitFor(edit::isFinishing);
		// 101 is the result code the edit screen sets after saving. The update request's body must
		// carry both the new intro and the file name temp.png.
		assertEquals(101, shadowOf(edit).getResultCode());
		assertEquals(true, backend.requests().stream().anyMatch(r -> r.path().equals("/chat/room/update.htm")
				&& r.body().contains("Late shows, chat and songs") && r.body().contains("temp.png")));
	}

	/** A picked picture that the media store gives no file for leaves nothing to crop: the crop screen closes. */
	@Test
	public void cropOfAPictureWithoutAFileCloses() {
		// Pictures' static fields shape what the registered provider returns for the picture with
		// id 7.
		MineEditTest.Pictures.path = null;
		Robolectric.setupContentProvider(MineEditTest.Pictures.class, MediaStore.AUTHORITY);
		Intent crop = new Intent(RuntimeEnvironment.getApplication(), ChatGroupIntroEditCropActivity.class)
				.setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
		assertEquals(true, start(ChatGroupIntroEditCropActivity.class, crop).isFinishing());
		// The same for a picture whose provider has no file column, as a document provider's.
		MineEditTest.Pictures.path = "7.jpg";
		MineEditTest.Pictures.column = MediaStore.Images.Media.DISPLAY_NAME;
		// The column field is static and shared with MineEditTest, so finally restores DATA even
		// when the assertion fails.
		try {
			assertEquals(true, start(ChatGroupIntroEditCropActivity.class, crop).isFinishing());
		} finally {
			MineEditTest.Pictures.column = MediaStore.Images.Media.DATA;
		}
	}
}
