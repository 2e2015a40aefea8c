/*
 * Previews the picture whose file path arrives in the "PicPath" extra and lets the user send or
 * drop it. onCreate reads the path once, loads it into the image view and registers this activity
 * as the click listener of both buttons. onClick tells the buttons apart by identity, and only the
 * send button sets a result before the activity finishes.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a picked picture ("PicPath") before it is used; send hands the same path back with
 * RESULT_OK, cancel leaves without a result.
 */
public class ChatSelectAndShowImageActivity extends BaseFragmentActivity implements View.OnClickListener {
	private String picPath;
	private Button cancelButton;
	private Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_select_and_show_image);
		picPath = getIntent().getStringExtra("PicPath");
		ImageView imageView = (ImageView) findViewById(R.id.chat_show_image_view);
		ImageLoader.getInstance().displayImage("file://" + picPath, imageView);
		cancelButton = (Button) findViewById(R.id.chat_show_image_btn_cancel);
		cancelButton.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.chat_show_image_btn_send);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only send sets RESULT_OK; cancel sets no result.
		if (v == sendButton) {
			Intent data = new Intent();
			data.putExtra("PicPath", picPath);
			setResult(RESULT_OK, data);
		}
		// Both buttons end here, so any tap closes the preview.
		finish();
	}
}
