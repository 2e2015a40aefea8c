package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.yese.R;

/**
 * 加群验证: asks to join a group ("groupId") with a message of up to 25 units; the group's owner
 * gets it as a join notice (ChatNoticeActivity shows the message as the notice's extra).
 */
public class ChatVerifyActivity extends BaseFragmentActivity implements View.OnClickListener {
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
			RequestParams params = ChatPost.signedParams();
			params.put("groupId", groupId);
			params.put("extra", message);
			new ChatPost(this, TAG, sendButton, R.string.chat_verify_toast_sent,
					R.string.data_get_fail_net_bad_toast, RESULT_CANCELED).send(URL_APPLY, params);
		}
	}
}
