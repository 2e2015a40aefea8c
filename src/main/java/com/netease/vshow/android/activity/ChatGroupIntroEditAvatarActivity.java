/*
 * Loads the device's pictures on a worker thread, then on the UI thread copies the albums into
 * mediaList and mediaItems and shows album 0 in the grid. The package-visible methods open the
 * album dialog, switch album by path, start the camera, or crop the picture at a grid position. A
 * picked picture goes straight to crop; a camera shot is cropped from cameraPath once
 * LocalPictures.handleResult accepts the result.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.vshow.android.adapter.ImageGridAdapter;
import com.netease.vshow.android.entity.Image;
import com.netease.vshow.android.yese.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a new group avatar: a grid of the device's pictures (cell 0 the camera) and an album
 * list. The picture is cropped by ChatGroupIntroEditCropActivity, whose result (the crop's path
 * as "tempAvatarFile") is handed on to ChatGroupIntroEditActivity.
 */
public class ChatGroupIntroEditAvatarActivity extends BaseFragmentActivity {
	private static final int REQUEST_CODE_CAMERA = 1;
	private static final int REQUEST_CODE_CROP = 2;

	Dialog mediaDialog;
	/** Album paths, in the order of the album list. */
	String[] mediaItems = new String[0];
	/**
	 * Cleared and refilled in refreshMediaGrid from pictures.albums; the list object itself is
	 * never replaced.
	 */
	final List<ArrayList<Image>> mediaList = new ArrayList<ArrayList<Image>>();
	private GridView mediaGridView;
	/**
	 * Null until the loader thread has finished, and showAlbum, showMediaDialog and
	 * onMediaSelected all read it, so they need the load to be done first.
	 */
	private LocalPictures pictures;
	/**
	 * selectPhoto indexes this list by grid position, so it must be the list last given to the
	 * grid's adapter.
	 */
	private ArrayList<Image> images = new ArrayList<Image>();
	/**
	 * Set by takePhoto and read again after the camera returns, when it is passed to crop.
	 */
	private String cameraPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_group_intro_edit_avatar);
		Button backButton = (Button) findViewById(R.id.chat_group_avatar_btn_back);
		backButton.setOnClickListener(new AvatarEditCloseListener(this));
		TextView albumButton = (TextView) findViewById(R.id.chat_group_avatar_tv_album);
		albumButton.setOnClickListener(new AvatarMediaClickListener(this));
		mediaGridView = (GridView) findViewById(R.id.chat_group_avatar_grid);
		mediaGridView.setOnItemClickListener(new AvatarOptionItemClickListener(this));
		// The pictures are read off the UI thread; the grid is touched only from the runnable
		// posted back with runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				pictures = LocalPictures.load(ChatGroupIntroEditAvatarActivity.this);
				runOnUiThread(new AvatarEditRunnable(ChatGroupIntroEditAvatarActivity.this));
			}
		}.start();
	}

	/**
	 * Takes the pictures just read and shows album 0 (all of them).
	 */
	void refreshMediaGrid() {
		mediaList.clear();
		mediaList.addAll(pictures.albums);
		mediaItems = pictures.paths.toArray(new String[0]);
		showAlbum(0);
	}

	private void showAlbum(int index) {
		// The list and a new adapter are replaced together, so grid positions and images stay
		// aligned.
		images = pictures.album(index);
		mediaGridView.setAdapter(new ImageGridAdapter(this, images));
	}

	void showMediaDialog() {
		mediaDialog = pictures.showAlbums(this, new AvatarDialogItemClickListener(this));
	}

	void onMediaSelected(String albumPath) {
		// indexOf turns the chosen album path back into its position; for example, the third path
		// in mediaItems gives 2 and shows that album.
		showAlbum(Arrays.asList(mediaItems).indexOf(albumPath));
	}

	void takePhoto() {
		// The returned path is kept so it can be cropped once LocalPictures.handleResult reports
		// the camera result.
		cameraPath = LocalPictures.takePicture(this, REQUEST_CODE_CAMERA);
	}

	void selectPhoto(int position) {
		crop(images.get(position).getPath());
	}

	private void crop(String path) {
		Intent intent = new Intent(this, ChatGroupIntroEditCropActivity.class);
		// The crop screen receives the picture as a file Uri in the intent data, not as an extra.
		intent.setData(Uri.fromFile(new File(path)));
		startActivityForResult(intent, REQUEST_CODE_CROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// handleResult gets both request codes; only when it returns true is the stored cameraPath
		// cropped.
		if (LocalPictures.handleResult(this, requestCode, resultCode, data, REQUEST_CODE_CAMERA, REQUEST_CODE_CROP))
			crop(cameraPath);
	}
}
