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
 * Picks the picture of a group report: a grid of the device's pictures (cell 0 the camera) and an
 * album list. The picture is previewed by ChatSelectAndShowImageActivity; once confirmed there
 * its "PicPath" goes back to ChatReportActivity with RESULT_OK.
 */
public class ChatReportPicSelectActivity extends BaseFragmentActivity {
	private static final int REQUEST_CODE_CAMERA = 1;
	private static final int REQUEST_CODE_PREVIEW = 2;

	// the album list and the album names it shows
	Dialog reportPopup;
	String[] reportReasons = new String[0];
	final List<ArrayList<Image>> photos = new ArrayList<ArrayList<Image>>();
	int selectedIndex;
	ImageGridAdapter picAdapter;
	GridView picListView;
	private final Handler handler = new ChatReportPicHandler(this);
	private LocalPictures pictures;
	private String cameraPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_report_pic_select);
		Button cancelButton = (Button) findViewById(R.id.chat_report_pic_btn_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		TextView albumButton = (TextView) findViewById(R.id.chat_report_pic_tv_album);
		albumButton.setOnClickListener(new UploadClickListener(this));
		picListView = (GridView) findViewById(R.id.chat_report_pic_grid);
		picListView.setOnItemClickListener(new PhotoItemClickListener(this));
		new Thread(new ChatReportPicRunnable(this)).start();
	}

	/**
	 * Runs on a worker thread: reads the device's pictures and shows album 0 (all of them).
	 */
	void refreshView() {
		pictures = LocalPictures.load(this);
		photos.clear();
		photos.addAll(pictures.albums);
		reportReasons = pictures.names.toArray(new String[0]);
		showAlbum(0);
	}

	private void showAlbum(int index) {
		selectedIndex = index;
		picAdapter = new ImageGridAdapter(this, pictures.album(index));
		handler.sendEmptyMessage(0);
	}

	void selectReason(CharSequence albumName) {
		showAlbum(Arrays.asList(reportReasons).indexOf(albumName.toString()));
	}

	/**
	 * Opens the album list (the listener checks that there is one).
	 */
	void submitSelection() {
		reportPopup = pictures.showAlbums(this, new ChatReportPicItemClickListener(this));
	}

	void openCamera() {
		cameraPath = LocalPictures.takePicture(this, REQUEST_CODE_CAMERA);
	}

	void previewPhoto(String path) {
		LocalPictures.showPicture(this, path, REQUEST_CODE_PREVIEW);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (LocalPictures.handleResult(this, requestCode, resultCode, data, REQUEST_CODE_CAMERA, REQUEST_CODE_PREVIEW))
			previewPhoto(cameraPath);
	}
}
