/*
 * Drives a photo upload from end to end in one test. A special page's JavaScript bridge asks for
 * an upload, and the upload screen rejects a send with no text and then one with no photos. The
 * picker lists nine images served by a test content provider, and the preview confirms them. Each
 * activity is built on its own, so results are passed back by hand from preview to picker, picker
 * to upload screen and upload screen to page. The test then reads the multipart post the backend
 * recorded and checks that the temporary JPEG files are gone.
 */
package com.netease.vshow.android.lib.photoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.Html5Util;
import com.netease.vshow.android.yese.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A special page asks for photos; the upload screen checks text and photos; the picker lists the device's images,
 * the preview keeps them, and sending posts text and photos, deletes the temporary copies and opens the page's url.
 */
public class UploadPhotoTest extends AppTest {

	/** The device's images, as MediaStore lists them. */
	public static class DeviceImages extends ContentProvider {
		/**
		 * Shared across tests and cleared before each fill; each row's _id is the file's index in
		 * this list.
		 */
		static final List<File> files = new ArrayList<File>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the requested columns exist, and MatrixCursor's RowBuilder ignores a named
			// value whose column is not in the projection, so one row template serves any query.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (File file : files) {
				cursor.newRow().add("_data", file.getPath()).add("_display_name", file.getName())
						.add("date_added", 1710469321L).add("date_modified", 1710469321L).add("_id", files.indexOf(file));
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static String toast(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void pickNinePhotosForUpload() throws Exception {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("a3f9c2e1");
		// Nine copies of the same PNG go into a camera folder under the cache dir, which gives the
		// picker nine distinct paths to list.
		File camera = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
		camera.mkdirs();
		DeviceImages.files.clear();
		for (int i = 1; i <= 9; i++) {
			File file = new File(camera, "IMG_" + i + ".png");
			Files.copy(Paths.get("stubs/data/spe-data/img/push-window.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			DeviceImages.files.add(file);
		}
		// Registering under the media authority sends MediaStore queries to DeviceImages.
		Robolectric.setupContentProvider(DeviceImages.class, "media");

		SpecialActivity page = Robolectric.buildActivity(SpecialActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				SpecialActivity.class).putExtra("url", "http://www.live.example/special/moments/")).setup().get();
		WebView web = page.findViewById(R.id.special_web_view);
		((Html5Util) shadowOf(web).getJavascriptInterface("html5Util")).uploadPhoto("http://www.live.example/special/moments/mine/");
		Intent openUpload = shadowOf(page).getNextStartedActivity();
		UploadPhotoActivity upload = Robolectric.buildActivity(UploadPhotoActivity.class, openUpload).setup().get();

		// Text is checked before photos: with both empty the text toast appears, and the photo
		// toast comes only after text is set.
		upload.findViewById(R.id.upload_titlebar_send).performClick();
		assertEquals(toast(R.string.text_cannot_empty), ShadowToast.getTextOfLatestToast());
		((EditText) upload.findViewById(R.id.upload_edit_text)).setText("中秋灯会随拍");
		upload.findViewById(R.id.upload_titlebar_send).performClick();
		assertEquals(toast(R.string.photo_cannot_empty), ShadowToast.getTextOfLatestToast());

		GridView uploadGrid = upload.findViewById(R.id.upload_grid_view);
		// With no photos chosen yet, the grid's first cell opens the picker.
		shadowOf(uploadGrid).performItemClick(0);
		Intent openPicker = shadowOf(upload).getNextStartedActivity();
		SelectedPhotoActivity picker = Robolectric.buildActivity(SelectedPhotoActivity.class, openPicker).setup().get();
		GridView images = picker.findViewById(R.id.photoselector_grid);
		// Ten cells: the nine images plus one more at position 0, which is why the clicks run over
		// positions 1 to 9.
		waitFor(() -> images.getAdapter().getCount() == 10);
		for (int position = 1; position <= 9; position++) {
			images.getAdapter().getView(position, null, images).findViewById(R.id.select_layout).performClick();
		}
		picker.findViewById(R.id.photoselector_preview).performClick();
		Intent openPreview = shadowOf(picker).getNextStartedActivity();
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, openPreview).setup().get();
		preview.findViewById(R.id.select_confirm_button).performClick();
		// Robolectric does not route results between activities built separately, so each result
		// is handed back by hand.
		shadowOf(picker).receiveResult(openPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		shadowOf(upload).receiveResult(openPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Nine photos plus the trailing cell; a click on that tenth cell (index 9) gets the limit
		// toast instead of opening the picker.
		assertEquals(10, uploadGrid.getAdapter().getCount());
		shadowOf(uploadGrid).performItemClick(9);
		assertEquals(toast(R.string.photo_not_morethan9), ShadowToast.getTextOfLatestToast());

		upload.findViewById(R.id.upload_titlebar_send).performClick();
		// The send is awaited by waiting for the upload screen to finish.
		waitFor(upload::isFinishing);
		String post = backend.requests().stream().filter(r -> r.path().endsWith("/moments/momentsPostingAllInfo.htm"))
				.findFirst().get().body();
		// (?s) lets . cross line breaks, and each multipart value follows its part headers and a
		// blank line. The userId part must come before the text part.
		assertTrue(post.matches("(?s).*name=\"userId\".*?\r\n\r\n5001\r\n.*name=\"text\".*?\r\n\r\n中秋灯会随拍\r\n.*"));
		// JFIF marks JPEG image data, so nine photos give nine occurrences and split yields ten
		// pieces; the PNG sources went up as JPEG.
		assertEquals(9, post.split("JFIF").length - 1);
		for (int i = 0; i < 9; i++) {
			// The photos go up as temp0.jpg to temp8.jpg under picFiles, and by now each copy must
			// be deleted from tempDir.
			assertTrue(post.contains("name=\"picFiles\"; filename=\"temp" + i + ".jpg\""));
			assertFalse(new File(UploadPhotoActivity.tempDir, "temp" + i + ".jpg").exists());
		}
		// When the page receives the upload's result, it loads the url that uploadPhoto was given.
		shadowOf(page).receiveResult(openUpload, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
		assertEquals("http://www.live.example/special/moments/mine/", shadowOf(web).getLastLoadedUrl());
	}
}
