/*
 * onCreate fills the edit form from the launch extras, unescaping the name and introduction and
 * loading an avatar thumbnail through ImageLoader. Tapping the avatar starts the picker for
 * REQUEST_CODE_EDIT_AVATAR, and onActivityResult keeps the returned crop path in avatarFile and
 * shows it. save checks the trimmed name, adds the fields to ChatPost.signedParams and lets a
 * ChatPost send them and handle the reply.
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
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 编辑讨论组资料: avatar, name and introduction of a group, from ChatIntroActivity's extras.
 * A new avatar comes from ChatGroupIntroEditAvatarActivity as "tempAvatarFile". Saving posts all
 * of it and answers ChatIntroActivity with RESULT_CODE_EDIT_GROUP_INTRO, so it reloads.
 */
public class ChatGroupIntroEditActivity extends BaseFragmentActivity implements View.OnClickListener {
	private static final String TAG = "ChatGroupIntroEditActivity";
	private static final String URL_UPDATE = "http://m.live.example/chat/room/update.htm";
	private static final int REQUEST_CODE_EDIT_AVATAR = 1;
	/**
	 * Sent back through ChatPost only when the update reply has respCode 200; any other outcome
	 * leaves this form open.
	 */
	private static final int RESULT_CODE_EDIT_GROUP_INTRO = 101;

	private Button backButton;
	private TextView saveButton;
	private ImageView avatarView;
	private EditText nameEdit;
	private EditText introEdit;
	private String groupId;
	/**
	 * Stays null until a crop comes back, and ChatPost.putFile adds no avatar part for null, so an
	 * unchanged avatar is not uploaded.
	 */
	private String avatarFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_group_intro_edit);
		Intent intent = getIntent();
		groupId = intent.getStringExtra("groupId");
		backButton = (Button) findViewById(R.id.chat_group_edit_btn_back);
		backButton.setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.chat_group_edit_tv_save);
		saveButton.setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.chat_group_edit_avatar);
		avatarView.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.chat_group_edit_name);
		// The name is passed through StringUtils.unescapeHtml before editing, and save posts the
		// edited text as typed, without escaping it again.
		nameEdit.setText(StringUtils.unescapeHtml(intent.getStringExtra("groupName")));
		introEdit = (EditText) findViewById(R.id.chat_group_edit_intro);
		introEdit.setText(StringUtils.unescapeHtml(intent.getStringExtra("groupIntro")));
		// avatar150 is shown while loading, on failure and for an empty url; the loaded image is
		// cached in memory and on disk.
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar150)
				.showImageOnFail(R.drawable.avatar150).showImageOnLoading(R.drawable.avatar150).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Asks ImageUrlUtils for a 100 by 100 thumbnail of the avatar url from the extras.
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(intent.getStringExtra("groupAvatar"), 100, 100, 0),
				avatarView, imageOptions);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == avatarView) {
			startActivityForResult(new Intent(this, ChatGroupIntroEditAvatarActivity.class), REQUEST_CODE_EDIT_AVATAR);
		} else if (v == saveButton) {
			save();
		}
	}

	private void save() {
		String name = nameEdit.getText().toString().trim();
		// The check is on the trimmed name, so a name of only spaces is refused with a toast and
		// nothing is sent; the introduction may be empty.
		if (name.length() == 0) {
			Toast.makeText(this, getString(R.string.chat_group_intro_edit_toast_name_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		// The signed params carry the logged-in user's credentials; groupId, name and introduction
		// are added on top of them.
		RequestParams params = ChatPost.signedParams();
		params.put("groupId", groupId);
		params.put("name", name);
		params.put("introduction", introEdit.getText().toString().trim());
		ChatPost.putFile(params, "avatar", avatarFile);
		// ChatPost disables saveButton until the reply, so repeated taps do not start a second
		// post while one is pending.
		new ChatPost(this, TAG, saveButton, R.string.chat_group_intro_edit_toast_save_success,
				R.string.chat_group_intro_edit_toast_upload_fail, RESULT_CODE_EDIT_GROUP_INTRO).send(URL_UPDATE, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any resultCode but RESULT_OK, such as a cancelled pick, keeps the previous avatarFile
		// and picture.
		if (requestCode == REQUEST_CODE_EDIT_AVATAR && resultCode == RESULT_OK) {
			// Replaces any earlier pick, so only the last crop is posted on save.
			avatarFile = data.getStringExtra("tempAvatarFile");
			// The crop is always written to the same file, so it is decoded here, not cached.
			avatarView.setImageBitmap(BitmapFactory.decodeFile(avatarFile));
		}
	}
}
