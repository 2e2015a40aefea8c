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

import com.b.a.a.D;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import java.io.File;
import java.io.FileNotFoundException;

import org.a.b_2;
import org.a.c;
import org.apache.http.Header;

/**
 * 举报讨论组: a reason of up to 100 units and an optional picture (ChatReportPicSelectActivity),
 * posted with the group's id, or the room's when only that is known.
 */
public class ChatReportActivity extends BaseFragmentActivity implements View.OnClickListener, ObjectResultListener {
	private static final String TAG = "ChatReportActivity";
	private static final String URL_REPORT = "http://m.live.example/chat/room/report.htm";
	private static final int REQUEST_CODE_PICTURE = 1;

	TextView countTextView;
	private EditText contentEdit;
	private ImageView pictureView;
	private Button backButton;
	private TextView submitButton;
	private String roomId, groupId, picPath;

	/**
	 * Counted as in ChatVerifyActivity: half a unit below 128, else one.
	 */
	static float calculateLength(String text) {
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
		if (content.length() == 0) {
			Toast.makeText(this, getString(R.string.chat_report_toast_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		if (calculateLength(content) > 100) {
			Toast.makeText(this, getString(R.string.chat_report_toast_too_long), Toast.LENGTH_SHORT).show();
			return;
		}
		D params = new D();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		if (groupId != null) {
			params.put("groupId", groupId);
		} else if (roomId != null) {
			params.put("roomId", roomId);
		}
		params.put("content", content);
		if (picPath != null) {
			try {
				params.put("file", new File(picPath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		submitButton.setEnabled(false);
		HttpHelper.postObject(URL_REPORT, params, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK) {
			picPath = data.getStringExtra("PicPath");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			pictureView.setImageBitmap(BitmapFactory.decodeFile(picPath, options));
		}
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, c response) {
		Logger.info(TAG, "response---->" + response);
		submitButton.setEnabled(true);
		try {
			if (response.i("respCode") && response.d("respCode") == 200) {
				Toast.makeText(this, getString(R.string.chat_report_toast_success), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, response.h("errorMsg"), Toast.LENGTH_SHORT).show();
			}
		} catch (b_2 e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.data_get_fail_net_bad_toast), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String s) {
		submitButton.setEnabled(true);
		Toast.makeText(this, getString(R.string.data_get_fail_net_bad_toast), Toast.LENGTH_SHORT).show();
	}
}
