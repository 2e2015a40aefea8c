package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.vshow.android.adapter.ImageGridAdapter;
import com.netease.vshow.android.entity.Image;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a picture to send in a group chat: a grid of the device's pictures (cell 0 the camera)
 * and an album list. A picture is shown by ChatSelectAndShowImageActivity first; once sent from
 * there its "PicPath" goes back to ChatRoomActivity with RESULT_OK.
 */
public class ChatSelectPictureActivity extends BaseFragmentActivity {
	private static final int REQUEST_CODE_SHOW_IMAGE = 4;
	private static final int REQUEST_CODE_CAMERA = 5;

	Dialog albumPopup;
	String[] albumPaths = new String[0];
	final List<ArrayList<Image>> mediaList = new ArrayList<ArrayList<Image>>();
	ImageGridAdapter adapter;
	GridView gridView;
	private final Handler handler = new PictureGridHandler(this);
	private LocalPictures pictures;
	private ArrayList<Image> pictureList = new ArrayList<Image>();
	private String cameraPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_select_picture);
		Button cancelButton = (Button) findViewById(R.id.chat_select_picture_btn_cancel);
		cancelButton.setOnClickListener(new ChatSelectPictureCancelListener(this));
		TextView albumButton = (TextView) findViewById(R.id.chat_select_picture_tv_album);
		albumButton.setOnClickListener(new SubmitPictureClickListener(this));
		gridView = (GridView) findViewById(R.id.chat_select_picture_grid);
		gridView.setOnItemClickListener(new PictureItemClickListener(this));
		new Thread(new PictureLoadRunnable(this)).start();
	}

	/**
	 * Runs on a worker thread: reads the device's pictures and shows album 0 (all of them).
	 */
	void loadPictures() {
		pictures = LocalPictures.load(this);
		mediaList.clear();
		mediaList.addAll(pictures.albums);
		albumPaths = pictures.paths.toArray(new String[0]);
		showAlbum(0);
	}

	private void showAlbum(int index) {
		pictureList = pictures.album(index);
		adapter = new ImageGridAdapter(this, pictureList);
		handler.sendEmptyMessage(0);
	}

	void loadAlbum(String path) {
		showAlbum(Arrays.asList(albumPaths).indexOf(path));
	}

	/**
	 * Opens the album list (the listener checks that there is one).
	 */
	void submitPictures() {
		albumPopup = pictures.showAlbums(this, new AlbumItemClickListener(this));
	}

	String getPicturePath(int position) {
		return pictureList.get(position).getPath();
	}

	void takePicture() {
		cameraPath = LocalPictures.takePicture(this, REQUEST_CODE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (LocalPictures.handleResult(this, requestCode, resultCode, data, REQUEST_CODE_CAMERA, REQUEST_CODE_SHOW_IMAGE))
			LocalPictures.showPicture(this, cameraPath, REQUEST_CODE_SHOW_IMAGE);
	}
}
