package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.vshow.android.adapter.AlbumPopupAdapter;
import com.netease.vshow.android.entity.Image;
import com.netease.vshow.android.yese.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures for the chat picture pickers, newest first: album 0 holds all of them,
 * then one album per folder. Every album list starts with an empty entry for the camera cell of
 * ImageGridAdapter. With no pictures there are no albums. Also the pickers' camera and their
 * next step.
 */
final class LocalPictures {
	final List<String> names = new ArrayList<String>();
	final List<String> paths = new ArrayList<String>();
	final List<ArrayList<Image>> albums = new ArrayList<ArrayList<Image>>();

	private void addAlbum(String name, String path) {
		names.add(name);
		paths.add(path);
		ArrayList<Image> album = new ArrayList<Image>();
		album.add(new Image());
		albums.add(album);
	}

	/**
	 * Reads the media store; it may take a while, so callers run it off the main thread.
	 */
	static LocalPictures load(Context context) {
		LocalPictures pictures = new LocalPictures();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return pictures;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			if (path == null) {
				continue;
			}
			if (pictures.albums.isEmpty()) {
				pictures.addAlbum(context.getString(R.string.folder_all), "");
			}
			Image image = new Image();
			image.setPath(path);
			File dir = new File(path).getParentFile();
			String dirPath = dir == null ? "/" : dir.getPath();
			int index = pictures.paths.indexOf(dirPath);
			if (index < 0) {
				index = pictures.paths.size();
				pictures.addAlbum(dir == null ? "/" : dir.getName(), dirPath);
			}
			pictures.albums.get(0).add(image);
			pictures.albums.get(index).add(image);
		}
		cursor.close();
		return pictures;
	}

	/**
	 * The album at index; an unknown index (or no pictures) gives the camera cell alone.
	 */
	ArrayList<Image> album(int index) {
		if (index >= 0 && index < albums.size()) {
			return albums.get(index);
		}
		ArrayList<Image> cameraOnly = new ArrayList<Image>();
		cameraOnly.add(new Image());
		return cameraOnly;
	}

	/**
	 * Shows the album names and counts in a dialog; a row goes to listener by its index.
	 */
	Dialog showAlbums(Activity activity, AdapterView.OnItemClickListener listener) {
		int[] counts = new int[albums.size()];
		for (int i = 0; i < counts.length; i++) {
			counts[i] = albums.get(i).size();
		}
		ListView listView = new ListView(activity);
		listView.setAdapter(new AlbumPopupAdapter(activity, names.toArray(new String[0]), counts));
		listView.setOnItemClickListener(listener);
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(listView);
		dialog.show();
		return dialog;
	}

	/**
	 * Opens the camera, which writes its shot to the returned path under the temp folder; the
	 * result comes back under requestCode.
	 */
	static String takePicture(Activity activity, int requestCode) {
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/temp");
		dir.mkdirs();
		File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
		return file.getPath();
	}

	/**
	 * Shows a picture in ChatSelectAndShowImageActivity; once confirmed there, its "PicPath" comes
	 * back under requestCode.
	 */
	static void showPicture(Activity activity, String path, int requestCode) {
		Intent intent = new Intent(activity, ChatSelectAndShowImageActivity.class);
		intent.putExtra("PicPath", path);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * A picker's results: the next step's RESULT_OK (nextCode) closes the picker with its data.
	 * True for the camera's shot (cameraCode), which the picker takes on to that step.
	 */
	static boolean handleResult(Activity picker, int requestCode, int resultCode, Intent data, int cameraCode,
			int nextCode) {
		if (resultCode != Activity.RESULT_OK)
			return false;
		if (requestCode == nextCode) {
			picker.setResult(Activity.RESULT_OK, data);
			picker.finish();
		}
		return requestCode == cameraCode;
	}
}
