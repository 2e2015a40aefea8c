/*
 * Collects a report text and an optional picture and posts them through ChatPost. onCreate reads
 * the roomId and groupId extras and attaches a ChatReportTextWatcher. The picture picker's result
 * sets picPath and a downscaled preview. submit refuses empty or over-limit text, then sends the
 * signed params with one id, the text and the picture file.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.yese.R;

/**
 * 举报讨论组: a reason of up to 100 units and an optional picture (ChatReportPicSelectActivity),
 * posted with the group's id, or the room's when only that is known.
 */
public class ChatReportActivity extends BaseFragmentActivity implements View.OnClickListener {
	private static final String TAG = "ChatReportActivity";
	private static final String URL_REPORT = "http://m.live.example/chat/room/report.htm";
	private static final int REQUEST_CODE_PICTURE = 1;

	TextView countTextView;
	private EditText contentEdit;
	private ImageView pictureView;
	private Button backButton;
	private TextView submitButton;
	/**
	 * groupId and roomId come from the launch extras and may be null; picPath stays null until a
	 * picture is picked.
	 */
	private String roomId, groupId, picPath;

	/**
	 * Counted as in ChatVerifyActivity: half a unit below 128, else one.
	 */
	static float calculateLength(String text) {
		// Delegates so both screens count alike; by that rule 200 ASCII letters count as 100 and
		// pass, while 101 characters at or above 128 count as 101 and fail.
		return ChatVerifyActivity.calculateLength(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_report);
		roomId = getIntent().getStringExtra("roomId");
		groupId = getIntent().getStringExtra("groupId");
		backButton = (Button) findViewById(R.id.chat_report_btn_back);
		backButton.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.chat_report_tv_submit);
		submitButton.setOnClickListener(this);
		pictureView = (ImageView) findViewById(R.id.chat_report_picture);
		pictureView.setOnClickListener(this);
		countTextView = (TextView) findViewById(R.id.chat_report_tv_count);
		// The counter starts at the full 100 units, the same limit that submit checks.
		countTextView.setText("100");
		contentEdit = (EditText) findViewById(R.id.chat_report_edit);
		contentEdit.addTextChangedListener(new ChatReportTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == pictureView) {
			startActivityForResult(new Intent(this, ChatReportPicSelectActivity.class), REQUEST_CODE_PICTURE);
		} else if (v == submitButton) {
			submit();
		}
	}

	private void submit() {
		String content = contentEdit.getText().toString().trim();
		// The trimmed text is checked, so whitespace alone is refused before any length check or
		// request.
		if (content.length() == 0) {
			Toast.makeText(this, getString(R.string.chat_report_toast_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		// Only more than 100 units is refused; a text of exactly 100 is still sent.
		if (calculateLength(content) > 100) {
			Toast.makeText(this, getString(R.string.chat_report_toast_too_long), Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = ChatPost.signedParams();
		// groupId wins when both are known, and when both are null the post carries neither id.
		if (groupId != null) {
			params.put("groupId", groupId);
		} else if (roomId != null) {
			params.put("roomId", roomId);
		}
		params.put("content", content);
		// The picture goes under the key "file"; with no pick, picPath is null and the post
		// carries the text only.
		ChatPost.putFile(params, "file", picPath);
		// The failure text is the general network-failure string, not one specific to reports.
		new ChatPost(this, TAG, submitButton, R.string.chat_report_toast_success,
				R.string.data_get_fail_net_bad_toast, RESULT_CANCELED).send(URL_REPORT, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the picker replaces picPath; a cancelled pick keeps any earlier
		// picture.
		if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK) {
			picPath = data.getStringExtra("PicPath");
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 4 decodes at a quarter of the width and height, so a sixteenth of the
			// pixels, which keeps the preview small; the full file at picPath is still what gets
			// uploaded.
			options.inSampleSize = 4;
			pictureView.setImageBitmap(BitmapFactory.decodeFile(picPath, options));
		}
	}
}
