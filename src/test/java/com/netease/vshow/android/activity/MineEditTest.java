/*
 * Exercises profile editing from my page, with each test logged in as MineTest's user 5001. Every
 * sub-editor (name, birth date, location, intro, avatar, crop) is built from the intent its host
 * recorded for a result, then driven through its views. giveBack then hands its result code and
 * data to the host that asked. The request intent from startedFrom must go back to that same host,
 * since receiveResult matches the pending request by it. The Pictures provider answers media
 * queries with one row, so the avatar grid has a picture to crop. The backend's request log is
 * searched for the updateUser and uploadUserAvatar bodies.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.yese.R;

import java.io.File;
import java.util.Calendar;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Edit my profile, change my avatar. */
public class MineEditTest extends AppTest {

	/**
	 * Runs before each test, so every screen opens already logged in.
	 */
	@Before
	public void login() {
		MineTest.loginAsTester();
	}

	static MineActivity openEditor() {
		MineActivity mine = MineTest.openMine();
		mine.findViewById(R.id.btn_edit_info).performClick();
		// The edit click posts work to the main looper, and idling runs it so the edit buttons are
		// in place before any test clicks them.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return mine;
	}

	/** Starts the screen that the host started for a result, and returns it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T startedFrom(Activity host, Class<T> type, Intent[] request) {
		// Pops the host's oldest pending start-for-result. The request code stays with that
		// intent, which is handed out through request[0] so that giveBack can match the result to
		// it.
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		request[0] = started.intent;
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** Hands the finished screen's result back to the screen that asked for it. */
	static void giveBack(Activity host, Intent request, Activity done) {
		assertTrue(done.isFinishing());
		// A screen that has not finished fails here first. Otherwise its result code and data
		// reach the host's onActivityResult.
		shadowOf(host).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	@Test
	public void editNameAndSave() {
		MineActivity mine = openEditor();
		mine.findViewById(R.id.mine_edit_bt_name).performClick();
		Intent[] request = new Intent[1];
		// The name editor opens prefilled with the nick that openMine waited for.
		MineEditNameActivity name = startedFrom(mine, MineEditNameActivity.class, request);
		assertEquals("小鹿", ((EditText) name.findViewById(R.id.mine_et_edit_name)).getText().toString());
		((EditText) name.findViewById(R.id.mine_et_edit_name)).setText("小鹿呦");
		name.findViewById(R.id.mine_btn_edit_ok).performClick();
		// The OK click finishes the editor only after its own work completes, so the wait must
		// come before giveBack asserts isFinishing.
		waitFor(name::isFinishing);
		giveBack(mine, request[0], name);
		mine.findViewById(R.id.mine_edit_btn_save).performClick();
		waitFor(() -> requested("/updateUser.htm"));
		// Saving posts updateUser and the model leaves edit mode once the reply is handled. The
		// nick must appear URL-encoded in the form body.
		waitFor(() -> !mine.getEditModel().isEdit());
		assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/updateUser.htm")
				&& r.body().contains("nick=" + Uri.encode("小鹿呦"))));
		assertEquals("小鹿呦", ((TextView) mine.findViewById(R.id.nick_name_text)).getText().toString());
	}

	@Test
	public void birthLocationAndIntroEditorsReturnTheirValues() {
		MineActivity mine = openEditor();
		Intent[] request = new Intent[1];
		mine.findViewById(R.id.mine_edit_btn_birth).performClick();
		// The year wheel counts from 1900, so item 90 is 1990. Month item 4 and day item 19 come
		// back as 1990-5-20 in the check at the end.
		MineEditBirthActivity birth = startedFrom(mine, MineEditBirthActivity.class, request);
		((AbstractWheel) birth.findViewById(R.id.mine_edit_birth_year)).setCurrentItem(1990 - 1900);
		((AbstractWheel) birth.findViewById(R.id.mine_edit_birth_month)).setCurrentItem(4);
		((AbstractWheel) birth.findViewById(R.id.mine_edit_birth_day)).setCurrentItem(19);
		birth.findViewById(R.id.mine_btn_edit_ok).performClick();
		// No wait precedes this, so the birth editor has already finished when its OK click
		// returns.
		giveBack(mine, request[0], birth);
		mine.findViewById(R.id.mine_edit_btn_location).performClick();
		MineEditLocationActivity location = startedFrom(mine, MineEditLocationActivity.class, request);
		// Location is confirmed as shown; only its round trip through the result is checked.
		location.findViewById(R.id.mine_btn_edit_ok).performClick();
		giveBack(mine, request[0], location);
		mine.findViewById(R.id.mine_edit_btn_intro).performClick();
		MineEditIntroActivity intro = startedFrom(mine, MineEditIntroActivity.class, request);
		((EditText) intro.findViewById(R.id.mine_et_edit_intro)).setText("每晚九点唱歌");
		intro.findViewById(R.id.mine_btn_edit_ok).performClick();
		waitFor(intro::isFinishing);
		giveBack(mine, request[0], intro);
		assertEquals("每晚九点唱歌", mine.mineEditFragment.getUser().getIntro());
		// The birthday is stored as epoch milliseconds, and the default Calendar reads it in local
		// time. Calendar months are 0-based, hence the +1 before comparing.
		Calendar born = Calendar.getInstance();
		born.setTimeInMillis(mine.mineEditFragment.getUser().getBirthday());
		assertEquals("1990-5-20", born.get(Calendar.YEAR) + "-" + (born.get(Calendar.MONTH) + 1) + "-" + born.get(Calendar.DAY_OF_MONTH));
	}

	/** The phone's pictures as the media store lists them: one photo. */
	public static class Pictures extends ContentProvider {
		/**
		 * Set by the test before the provider is registered; every query returns this path as the
		 * single row.
		 */
		static String path;
		static String column = MediaStore.Images.Media.DATA;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// The URI, columns, selection and order are ignored, so every query to this provider
			// gets the same one-column, one-row cursor.
			MatrixCursor cursor = new MatrixCursor(new String[] {column});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as created successfully.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// The remaining operations change nothing: there is no type, no insert, and zero rows
			// deleted or updated.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static MineEditAvatarActivity openAvatar(MineActivity mine, Intent[] request) {
		mine.findViewById(R.id.mine_avatar).performClick();
		MineEditAvatarActivity avatar = startedFrom(mine, MineEditAvatarActivity.class, request);
		// The grid's adapter is set only once the picture query has been answered, so callers can
		// count its items right after this returns.
		waitFor(() -> ((GridView) avatar.findViewById(R.id.mine_edit_avatar_grid)).getAdapter() != null);
		return avatar;
	}

	@Test
	public void avatarPictureIsCroppedAndUploaded() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Camera/IMG_0001.png");
		photo.getParentFile().mkdirs();
		// The copied PNG gives the listed path a real image file on external storage.
		Files.copy(Paths.get("stubs/data/spe-data/img/splash-ad.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Pictures.path = photo.getPath();
		// Registering under the media store authority routes content queries there to Pictures for
		// this test.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		MineActivity mine = openEditor();
		Intent[] request = new Intent[1];
		MineEditAvatarActivity avatar = openAvatar(mine, request);
		GridView grid = (GridView) avatar.findViewById(R.id.mine_edit_avatar_grid);
		// The one listed picture yields two grid items, and clicking position 1 starts the crop
		// screen for a result.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		Intent[] cropRequest = new Intent[1];
		MineCropActivity crop = startedFrom(avatar, MineCropActivity.class, cropRequest);
		crop.findViewById(R.id.mine_btn_edit_ok).performClick();
		// Before the crop screen finishes it has uploaded a multipart form with a part named
		// avatar.
		waitFor(crop::isFinishing);
		assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/uploadUserAvatar.htm")
				&& r.body().contains("name=\"avatar\"")));
		// Results travel back in order: crop to the avatar picker, then picker to my page. My page
		// then holds the avatar URL from the upload reply.
		giveBack(avatar, cropRequest[0], crop);
		giveBack(mine, request[0], avatar);
		assertEquals("http://img.live.example/avatar/5001-2.jpg", mine.mineEditFragment.getUser().getAvatar());
	}

	@Test
	public void noPicturesShowsHint() {
		MineEditAvatarActivity avatar = openAvatar(openEditor(), new Intent[1]);
		// This test registers no Pictures provider, and the album button answers with the no-media
		// hint at once, without any wait.
		avatar.findViewById(R.id.mine_edit_avatar_btn_album).performClick();
		assertEquals(avatar.getString(R.string.mine_edit_avatar_no_media_hint), ShadowToast.getTextOfLatestToast());
	}
}
