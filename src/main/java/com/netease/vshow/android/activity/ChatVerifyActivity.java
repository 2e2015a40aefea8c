package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.D;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import org.a.b_2;
import org.a.c;
import org.apache.http.Header;

/**
 * 加群验证: asks to join a group ("groupId") with a message of up to 25 units; the group's owner
 * gets it as a join notice (ChatNoticeActivity shows the message as the notice's extra).
 */
public class ChatVerifyActivity extends BaseFragmentActivity implements View.OnClickListener, ObjectResultListener {
	private static final String TAG = "ChatVerifyActivity";
	private static final String URL_APPLY = "http://m.live.example/chat/inform/apply.htm";

	TextView countText;
	private EditText messageEdit;
	private Button backButton;
	private TextView sendButton;
	private String groupId;

	/**
	 * A character below 128 counts half a unit, any other one unit: "ab中" is 2.
	 */
	static float calculateLength(String text) {
		float length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 128 ? 0.5f : 1;
		}
		return length;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_verify);
		groupId = getIntent().getStringExtra("groupId");
		backButton = (Button) findViewById(R.id.chat_verify_btn_back);
		backButton.setOnClickListener(this);
		sendButton = (TextView) findViewById(R.id.chat_verify_tv_send);
		sendButton.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.chat_verify_tv_count);
		countText.setText("25");
		messageEdit = (EditText) findViewById(R.id.chat_verify_edit);
		messageEdit.addTextChangedListener(new RemainingCharCountWatcher(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == sendButton) {
			String message = messageEdit.getText().toString().trim();
			if (calculateLength(message) > 25) {
				Toast.makeText(this, getString(R.string.chat_verify_toast_too_long), Toast.LENGTH_SHORT).show();
				return;
			}
			sendButton.setEnabled(false);
			D params = new D();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			params.put("groupId", groupId);
			params.put("extra", message);
			HttpHelper.postObject(URL_APPLY, params, this);
		}
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, c response) {
		Logger.info(TAG, "response---->" + response);
		sendButton.setEnabled(true);
		try {
			if (response.i("respCode") && response.d("respCode") == 200) {
				Toast.makeText(this, getString(R.string.chat_verify_toast_sent), Toast.LENGTH_SHORT).show();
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
		sendButton.setEnabled(true);
		Toast.makeText(this, getString(R.string.data_get_fail_net_bad_toast), Toast.LENGTH_SHORT).show();
	}
}
