/*
 * Shows a discussion group's detail screen and its member actions. onCreate reads the intent
 * extras, binds the views and calls loadDetail, which asks one of two detail endpoints depending
 * on login state. onSuccess parses the JSON into fields and the members list, then updateViews
 * shows or hides the membership, manager, notice and avatar elements. onClick opens related
 * screens, toggles message receiving through updateReceiveMsg, or shows the leave dialog, whose
 * outcome comes back through handler. finish sets result codes for a calling chat room and may
 * relaunch the live room.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.dialog.CreateGroupDialog;
import com.netease.vshow.android.dialog.LeaveGroupDialog;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论组详情
 * 
 */
public class ChatIntroActivity extends ObservableActivity implements ObjectResultListener {
	private static final String TAG = "ChatIntroActivity";
	/**
	 * Bundle key under which the group id is handed to LeaveGroupDialog.
	 */
	private static final String EXTRA_GROUP_ID = "groupId";
	/**
	 * The edit screen is started with this request code; a reload happens only when it answers
	 * with RESULT_CODE_EDIT_GROUP_INTRO.
	 */
	private static final int REQUEST_CODE_EDIT_GROUP_INTRO =100;
	private static final int RESULT_CODE_EDIT_GROUP_INTRO =101;
	
	private Context context;
	private View chatTitleBar;

	private TextView groupNameView,groupIntroView,groupNumView,memberText2View,memberText3View;
	private ImageView groupAvatarView,joinImageView;
	ImageView switchImageView;
	// 当只有一行的时候这个layout设置的是match_parent,当有两行的时候设置的是后warp_content
	private View groupTempLayout1, groupTempLayout2,quitGroupLayout,managerLayout,iconLayout;
	private View divider3, divider7;

	private LoadView loadView;
	/**
	 * Unread notice count from the detail response; it drives the red badge in updateViews and is
	 * zeroed when the notice screen is opened.
	 */
	private int informCount = 0;
	private View messageCountLayout;
	private TextView messageCountText;
	/**
	 * The three arrays hold the five member avatar slots; index k in each refers to the same slot.
	 */
	private final View[] imageLayouts = new View[5];
	private final CircleImageView[] avatarViews = new CircleImageView[5];
	private final ImageView[] flagViews = new ImageView[5];

	private View introLayout;
	private ScrollView scrollView;

	/**
	 * roomId and groupId come from the intent; the other strings are filled from the response's
	 * room object, and groupIdValue is the id passed to the other screens.
	 */
	private String roomId, groupId, groupIdValue, groupName, groupIntro, groupAvatar, roomIdValue, memberCount, memberSize;
	private final List<GroupMember> members = new ArrayList<GroupMember>();
	private boolean isMember = false;
	/**
	 * Drives the switch image; changed only by a detail response or a confirmed receiveMsg
	 * response.
	 */
	boolean receiveMsg = true;
	private boolean isManager = false;
	private boolean hideGroupActions = false; // 被设置的管理员不能有退出群按钮
	boolean fromChatRoom = false;
	private boolean fromLiveActivity = false;
	/**
	 * Set after a successful leave, so finish returns 103 instead of 107.
	 */
	boolean changed = false;
	private int intRoomId, intPlat;
	private String anchorId;
	/**
	 * Set after a login from this screen; if the reload confirms membership, the join button
	 * becomes an entry into the chat room.
	 */
	private boolean pendingJoin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before loadDetail so updateViews can use it; avatar150 is shown while loading, on
		// failure and for empty URLs.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar150).showImageOnFail(R.drawable.avatar150).showImageOnLoading(R.drawable.avatar150)
				.cacheInMemory(true).cacheOnDisk(true).build();
		setContentView(R.layout.activity_chatroom_intro);
		context = this;
		roomId = getIntent().getStringExtra("roomId");
		groupId = getIntent().getStringExtra("groupId");
		fromChatRoom = getIntent().getBooleanExtra("isFromChatRoom", false);
		fromLiveActivity = getIntent().getBooleanExtra("isFromLiveActivity", false);
		// The room id and platform are read only when coming from a live room, because only then
		// does finish relaunch it.
		if (fromLiveActivity) {
			intRoomId = getIntent().getIntExtra("intRoomId", -1);
			intPlat = getIntent().getIntExtra("intPlat", 0);
		}
		initViews();
		loadDetail();
	}

	public void initViews() {
		groupNameView = (TextView) findViewById(R.id.group_name);
		groupIntroView = (TextView) findViewById(R.id.group_intro_text);
		groupNumView = (TextView) findViewById(R.id.group_num);
		memberText2View = (TextView) findViewById(R.id.group_member_text2);
		memberText3View = (TextView) findViewById(R.id.group_member_text3);
		switchImageView = (ImageView) findViewById(R.id.switch_imageview);
		joinImageView = (ImageView) findViewById(R.id.join_imageview);
		groupAvatarView = (ImageView) findViewById(R.id.group_avatar);

		avatarViews[0] = (CircleImageView) findViewById(R.id.image1);
		avatarViews[1] = (CircleImageView) findViewById(R.id.image2);
		avatarViews[2] = (CircleImageView) findViewById(R.id.image3);
		avatarViews[3] = (CircleImageView) findViewById(R.id.image4);
		avatarViews[4] = (CircleImageView) findViewById(R.id.image5);

		flagViews[0] = (ImageView) findViewById(R.id.image_flag1);
		flagViews[1] = (ImageView) findViewById(R.id.image_flag2);
		flagViews[2] = (ImageView) findViewById(R.id.image_flag3);
		flagViews[3] = (ImageView) findViewById(R.id.image_flag4);
		flagViews[4] = (ImageView) findViewById(R.id.image_flag5);

		imageLayouts[0] = findViewById(R.id.imageview_layout1);
		imageLayouts[1] = findViewById(R.id.imageview_layout2);
		imageLayouts[2] = findViewById(R.id.imageview_layout3);
		imageLayouts[3] = findViewById(R.id.imageview_layout4);
		imageLayouts[4] = findViewById(R.id.imageview_layout5);

		groupTempLayout1 = findViewById(R.id.group_temp_layout1);
		groupTempLayout2 = findViewById(R.id.group_temp_layout2);
		quitGroupLayout = findViewById(R.id.group_quit_group_layout);

		chatTitleBar = findViewById(R.id.chat_title_bar);
		chatTitleBar.setBackgroundColor(getResources().getColor(R.color.charge_title_bar_bg_color));

		divider3 = findViewById(R.id.divider3);
		divider7 = findViewById(R.id.divider7);
		managerLayout = findViewById(R.id.belong_to_manager_layout);
		iconLayout = findViewById(R.id.icon_layout);

		// loading
		introLayout = findViewById(R.id.chat_intro_layout);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		loadView = (LoadView) findViewById(R.id.load_view);
		// Retry runs the whole load again, including the state reset in loadDetail.
		loadView.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadDetail();
			}
		});
		messageCountLayout = findViewById(R.id.message_count_layout);
		messageCountText = (TextView) findViewById(R.id.message_count_text);
	}

	public void loadDetail() {
		// 先重置成初始值
		isMember = !true;
		isManager = !true;
		receiveMsg = true;
		hideGroupActions = !true;
		members.clear();

		// Content stays hidden behind the loading view until onSuccess shows the scroll view.
		scrollView.setVisibility(View.GONE);
		introLayout.setBackgroundColor(Color.TRANSPARENT);
		loadView.showLoading();

		// Logged-in requests go to the https endpoint with credentials; groupId takes priority
		// over roomId, and if both are null neither is sent.
		if (LoginInfo.isLogin()) {
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());

			if (groupId != null) {
				params.put("groupId", groupId);
			} else if (roomId != null) {
				params.put("roomId", roomId);
			}
			String url = "https://m.live.example/chat/room/detail.htm";
			HttpHelper.getObject(url, params, this);
		} else {
			// The logged-out request sends only groupId, so a screen opened with just roomId does
			// not pass it here.
			RequestParams params = new RequestParams();
			params.put("groupId", groupId);
			String url = "http://m.live.example/extra/group/detail.htm";
			HttpHelper.getObject(url, params, this);
		}
	}

	@Override
	protected void onLoginSucceeded(Intent intent) {

		// Restores the layout that updateViews collapses for non-members, because updateViews only
		// hides these views and never shows them again; the reload then hides them anew if the
		// user is still not a member.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		groupTempLayout1.setLayoutParams(layoutParams);
		groupTempLayout2.setVisibility(View.VISIBLE);
		divider3.setVisibility(View.VISIBLE);
		divider7.setVisibility(View.VISIBLE);
		quitGroupLayout.setVisibility(View.VISIBLE);

		joinImageView.setVisibility(View.GONE);
		managerLayout.setVisibility(View.VISIBLE);
		pendingJoin = true;
		loadDetail();
	}

	@Override
	protected void onLogoutSucceeded(Intent intent) {

	}

	public void updateViews() {
		// 设置标题
		groupNumView.setText(getResources().getString(R.string.chat_group_intro_group_num) + groupIdValue);
		groupNameView.setText(StringUtils.unescapeHtml(groupName));
		groupIntroView.setText(StringUtils.unescapeHtml(groupIntro));
		// The two texts together read as count followed by "/size)".
		memberText2View.setText("" + memberCount);
		memberText3View.setText("/" + memberSize + ")");
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(groupAvatar, 100, 100, 0), groupAvatarView, imageOptions);
		// 设置标题栏背景色
		chatTitleBar.setBackgroundColor(Color.TRANSPARENT);
		if (!isMember) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			groupTempLayout1.setLayoutParams(layoutParams);
			groupTempLayout2.setVisibility(View.GONE);
			divider3.setVisibility(View.GONE);
			divider7.setVisibility(View.GONE);
			quitGroupLayout.setVisibility(View.GONE);
			joinImageView.setVisibility(View.VISIBLE);
			Logger.info(TAG, "未加群隐藏------->");
		}
		// The manager entry is kept only when the user is both a member and a manager.
		if (!(isMember && isManager)) {
			Logger.info(TAG, "不是管理员隐藏------->");
			managerLayout.setVisibility(View.GONE);
		}

		// 是否接受讨论组消息
		if (receiveMsg) {
			switchImageView.setImageResource(R.drawable.off);
		} else {
			switchImageView.setImageResource(R.drawable.on);
		}

		// 根据管理员情况
		if (hideGroupActions) {
			divider7.setVisibility(View.GONE);
			quitGroupLayout.setVisibility(View.GONE);
		}

		// 根据informCount的情况展示不同的小红点图标
		if (informCount > 0 && informCount < 10) {
			messageCountLayout.setVisibility(View.VISIBLE);
			messageCountText.setText("" + informCount);
		} else if (informCount >= 10 && informCount <= 99) {
			messageCountLayout.setVisibility(View.VISIBLE);
			messageCountLayout.setBackgroundResource(R.drawable.chat_red_point_2);
			messageCountText.setText("" + informCount);
		} else if (informCount > 99) {
			messageCountLayout.setVisibility(View.VISIBLE);
			messageCountLayout.setBackgroundResource(R.drawable.chat_red_point_3);
			messageCountText.setText("99+");
		}

		// 成员头像
		int avatarCount = members.size() > 5 ? 5 : members.size();
		for (int k = 0; k < avatarCount; k++) {
			GroupMember member = new GroupMember();
			member = members.get(k);
			imageLayouts[k].setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(member.getAvatar(), 100, 100, 0), avatarViews[k], imageOptions);
			// Type 0 gets the manager flag and type -1 hides the flag; other types leave the flag
			// as it is.
			if (member.getType() == 0) {
				flagViews[k].setImageResource(R.drawable.chat_group_intro_manager);
			} else if (member.getType() == -1) {
				flagViews[k].setVisibility(View.GONE);
			}
		}

		// Only after a login from this screen and a confirmed membership does the join button
		// reappear with the chat image; onClick then routes it to the chat room.
		if (pendingJoin && isMember) {
			joinImageView.setVisibility(View.VISIBLE);
			joinImageView.setBackgroundResource(R.drawable.chat_group_intro_chat);
		}
	}

	public void finish() {
		// Returning here relaunches the live room; the join branch clears fromLiveActivity first
		// to skip this.
		if (fromLiveActivity) {
			ActivityNavigator.launchRoom(this, intRoomId, intPlat);
		}

		// The caller gets 103 after the user left the group and 107 otherwise, but only when
		// opened from a chat room.
		if (fromChatRoom && changed) {
			setResult(103);
		} else if (fromChatRoom) {
			setResult(107);
		}

		super.finish();
	}

	//开启讨论组编辑界面后返回处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the edit screen reports a change with 101; any other result leaves the
		// shown data as it is.
		if(requestCode==REQUEST_CODE_EDIT_GROUP_INTRO&&resultCode==RESULT_CODE_EDIT_GROUP_INTRO){
			loadDetail();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_back_button: {
			finish();
			break;
		}
		case R.id.switch_imageview: {
			// Sends the opposite of the current state; receiveMsg itself changes only when the
			// server confirms it.
			boolean isOn = !receiveMsg;
			updateReceiveMsg(isOn);
			break;
		}
		case R.id.group_message_layout: {
			// The badge is cleared locally before the notice screen opens; the next loadDetail
			// resets it from the server.
			informCount = 0;
			messageCountLayout.setVisibility(View.GONE);
			Intent intent = new Intent();
			intent.setClass(context, ChatNoticeActivity.class);
			intent.putExtra("FromChatIntroActivity", true);
			intent.putExtra("groupId", groupIdValue);
			context.startActivity(intent);
			break;
		}
		case R.id.group_report_layout: {
			Intent intent = new Intent();
			// The report screen gets the raw intent ids, not the values parsed from the response.
			intent.putExtra("roomId", roomId);
			intent.putExtra("groupId", groupId);
			intent.setClass(context, ChatReportActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.group_manager_layout: {
			Intent intent = new Intent(this,ChatGroupIntroEditActivity.class);
			intent.putExtra("groupId",groupIdValue);
			intent.putExtra("groupAvatar",groupAvatar);
			intent.putExtra("groupName",groupName);
			intent.putExtra("groupIntro",groupIntro);
			startActivityForResult(intent,REQUEST_CODE_EDIT_GROUP_INTRO);
			break;
		}
		case R.id.group_quit_group_layout: {
			// The dialog gets the group id and this activity's handler, which finishes the screen
			// when leaving succeeds.
			LeaveGroupDialog leaveGroupDialog = new LeaveGroupDialog();
			Bundle bundle = new Bundle();
			bundle.putString(EXTRA_GROUP_ID,groupIdValue);
			leaveGroupDialog.setArguments(bundle);
			leaveGroupDialog.setHandler(handler);
			leaveGroupDialog.show(getSupportFragmentManager(), CreateGroupDialog.class.getSimpleName());
			break;
		}
		case R.id.icon_layout: {
			// Only members may open the member list; others get a toast asking them to join.
			if (isMember) {
				Intent intent = new Intent(context, ChatGroupMemberActivity.class);
				intent.putExtra("groupId", groupIdValue);
				startActivity(intent);
			} else {
				String message = getResources().getString(R.string.chat_group_intro_toast_add_group);
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.join_imageview: {
			if (LoginInfo.isLogin()) {
				// Opens the verify screen unless a login from this screen confirmed membership;
				// then it opens the chat room and closes this screen without relaunching the live
				// room.
				if (!pendingJoin || !isMember) {
					Intent intent = new Intent();
					intent.putExtra("groupId", groupIdValue);
					intent.setClass(context, ChatVerifyActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("groupId", groupIdValue);
					intent.putExtra("groupName", groupName);
					intent.putExtra("anchorId", anchorId);
					intent.setClass(context, ChatRoomActivity.class);
					context.startActivity(intent);
					fromLiveActivity = false;
					finish();
				}
				// Cleared on both paths, so later taps go back to the verify flow.
				pendingJoin = false;
			} else {
				showLoginDialog();
			}
			break;
		}
		default:
			break;
		}
	}

	private void showLoginDialog(){
		LoginPromptDialog loginPromptDialog = new LoginPromptDialog();
		// The cast works because this activity is itself a FragmentActivity.
		loginPromptDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "loginWindowDialogFragment");
	}

	private final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LeaveGroupDialog.LEAVE_GROUP_SUCCESS:
				// Setting changed before finish makes finish return 103 to a calling chat room.
				changed = true;
				finish();
				break;
			case LeaveGroupDialog.LEAVE_GROUP_FAIL:
				break;
			default:
				break;
			}
		}
	};

	// 网络请求发送成功的回调
	@Override
	public void onSuccess(String requestUrl, int respCode, Header[] headers, JSONObject responseStr) {
		Logger.info(TAG, "response---->" + responseStr);
		try {
			// The same listener serves both detail endpoints, so responses are matched by URL.
			if (requestUrl.equals("https://m.live.example/chat/room/detail.htm") || requestUrl.equals("http://m.live.example/extra/group/detail.htm")) {
				// Code 200 is parsed; any other code shows errorMsg as a tip, and a missing code
				// offers retry.
				if (responseStr.has("respCode") && (responseStr.getInt("respCode") == 200)) {
					if (responseStr.has("room")) {
						JSONObject roomObj = responseStr.getJSONObject("room");
						// Any missing key in the room object throws JSONException, ending in
						// retry; fields parsed before it stay set.
						groupName = roomObj.getString("name");
						groupIntro = roomObj.getString("introduction");
						roomIdValue = roomObj.getString("roomId");
						groupIdValue = roomObj.getString("id");
						memberCount = roomObj.getString("count");
						memberSize = roomObj.getString("memberSize");
						groupAvatar = roomObj.getString("avatar");
						anchorId = roomObj.getString("ownerId");
					}
					if (responseStr.has("users")) {
						JSONArray users = responseStr.getJSONArray("users");
						// Each entry becomes a member; type and avatar are set only when their
						// keys are present.
						for (int i = 0; i < users.length(); i++) {
							GroupMember member = new GroupMember();
							JSONObject object = (JSONObject) users.get(i);
							if (object.has("type")){
								member.setType(object.getInt("type"));
							}
							if (object.has("user")) {
								JSONObject userJSONObject = object.getJSONObject("user");
								if (userJSONObject.has("avatar")){
									member.setAvatar(userJSONObject.getString("avatar"));
								}
							}
							members.add(member);
						}
					}
					// A "user" object in the response means the current user is a member; its
					// receiveMsg overrides the default true.
					if (responseStr.has("user")) {
						isMember = true;
						JSONObject userjsonobject = (JSONObject) responseStr.get("user");
						if (userjsonobject.has("receiveMsg")) {
							receiveMsg = userjsonobject.getBoolean("receiveMsg");
						}
					}
					// A "manager" object means manager rights; type "1" also hides the quit entry.
					if (responseStr.has("manager")) {
						isManager = true;
						JSONObject managerObject = (JSONObject) responseStr.get("manager");
						if (managerObject.has("type")) {
							String type = managerObject.getString("type");
							if (type.equals("1")) {
								hideGroupActions = true;
							}
						}
					}
					if (responseStr.has("informCount")) {
						informCount = responseStr.getInt("informCount");
					}
					// The background and scroll view are shown before updateViews fills the views,
					// and the loading view is then hidden.
					introLayout.setBackgroundResource(R.drawable.chat_group_background);
					scrollView.setVisibility(View.VISIBLE);
					updateViews();
					loadView.hideAll();
				}else if (responseStr.has("respCode") && (responseStr.getInt("respCode") != 200)) {
					loadView.showTips(responseStr.getString("errorMsg"));
				}else{
					loadView.showRetry();
				}
			}
		} catch (JSONException e) {
			// Parsing errors show retry, whatever part of the response failed.
			e.printStackTrace();
			loadView.showRetry();
		}
	}

	@Override
	public void onFailure(String requestUrl, int statusCode, Header[] headers, Throwable throwable, String responseStr) {
		Logger.info(TAG, "onFailure---->");
		// Any transport failure offers retry, which calls loadDetail again.
		loadView.showRetry();
	}

	private DisplayImageOptions imageOptions;
	/**
	 * Does nothing when logged out; otherwise disables the switch until the request answers, so
	 * taps cannot overlap.
	 */
	private void updateReceiveMsg(boolean isOn){
		if (LoginInfo.isLogin()){
			switchImageView.setClickable(false);
			// Shows the unclickable form of the current state while the request is pending.
			if (!receiveMsg){
				switchImageView.setImageResource(R.drawable.off_unclickable);
			} else{
				switchImageView.setImageResource(R.drawable.on_unclickable);
			}
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken()); 
			params.put("timeStamp", LoginInfo.getTimestamp()); 
			params.put("random", LoginInfo.getRandom());
			params.put("groupId", groupIdValue);
			// isOn is the requested state; the shown state comes from the response.
			params.put("receiveMsg", Boolean.valueOf(isOn));
			String url = "https://m.live.example/chat/room/receiveMsg.htm";
			Logger.debug("jdoe", "url: " + url);
			HttpHelper.postObject(url, params, new ObjectResultListener() {

				@Override
				public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
					try {
						if ((response.has("respCode")) && (response.getInt("respCode") == 200)){
							if (response.has("receiveMsg")){
								// The state is taken from the server's receiveMsg, not from isOn,
								// so the switch reflects what was actually stored.
								receiveMsg = response.getBoolean("receiveMsg");
								if (receiveMsg){
									Toast.makeText(context,context.getResources().getString(R.string.chat_group_toast_receive_msg_open),1000).show();
									switchImageView.setImageResource(R.drawable.off);
								} else{
									Toast.makeText(context,context.getResources().getString(R.string.chat_group_toast_receive_msg_close),1000).show();
									switchImageView.setImageResource(R.drawable.on);
								}
							}
						} else if ((response.has("respCode")) && (response.getInt("respCode") != 200)){
							Toast.makeText(context,response.getString("errorMsg"),1000).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context,context.getResources().getString(R.string.chat_group_toast_receive_msg_error_1),1000).show();
					}
					// Re-enabled after every response and in onFailure, so the switch never stays
					// locked.
					switchImageView.setClickable(true);
				}

				@Override
				public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseStr) {
					switchImageView.setClickable(true);
					Toast.makeText(context,context.getResources().getString(R.string.chat_group_toast_receive_msg_error_2),1000).show();
				}
			});
		}
	}
}
