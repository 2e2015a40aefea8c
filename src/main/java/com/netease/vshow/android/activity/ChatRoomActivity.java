package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.ChatInputFragment;
import com.netease.vshow.android.fragment.ChatMessageFragment;
import com.netease.vshow.android.history.ChatMessageManager;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ChatMessageSender;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

public class ChatRoomActivity extends BaseFragmentActivity {
	ChatInputFragment createMessageFragment;
	ChatMessageFragment messageFlowFragment;
	private String title;
	private TextView titleView;
	private Button backButton;
	private ImageView moreButton;
	private LinearLayout anchorLiveRemindLayout;
	private TextView anchorNickNameView;
	private ProgressBar downloadProgressBar;
	boolean anchorLiveRemindVisible;
	private boolean downloadProgressVisible;
	private BroadcastReceiver messageReceiver;
	private Random random = new Random();
	boolean fromLiveActivity = false;
	private boolean fromChatGroupActivity = false;
	private boolean fromChatNotification = false;
	private boolean fromChatList = false;
	
	int roomId;
	int platform;
	String groupId;
	private String groupName;
	String anchorId;
	
	ChatMessageManager chatGroupManager;
	int unreadCount;
	TextView redPointView;
	
	private void handleIntent(Intent intent){
		try {
			this.fromLiveActivity = intent.getBooleanExtra("isFromLiveActivity", false);
			this.fromChatGroupActivity = intent.getBooleanExtra("isFromChatGroupActivity", false);
			this.fromChatList = intent.getBooleanExtra("isFromChatList", false);
			this.fromChatNotification = intent.getBooleanExtra("isFromChatNotification", false);
			if (fromChatNotification) {
				for (Activity activity : ((VshowApplication) getApplication()).getActivities()) {
					if (activity != null && !activity.isFinishing() && (activity instanceof LiveActivity)) {
						activity.finish();
					}
				}
			}
			
			if(fromLiveActivity) {
				this.roomId = intent.getIntExtra("roomId", -1);
				this.platform = intent.getIntExtra("intPlat", 0);
			}
			
			this.groupId = intent.getStringExtra("groupId");
			this.groupName = intent.getStringExtra("groupName");
			this.anchorId = intent.getStringExtra("anchorId");		
			
			if(groupId == null || groupName == null || anchorId == null) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	void setAnchorNickName(String nickName) {
		if(nickName != null && anchorNickNameView != null) {
			this.title = nickName;
			this.anchorNickNameView.setText(title);
		}
	}
	
	void setAnchorLiveRemindVisible(boolean visible) {
		this.anchorLiveRemindVisible = visible;
		if(anchorLiveRemindVisible) {
			anchorLiveRemindLayout.setVisibility(View.VISIBLE);
		} else {
			anchorLiveRemindLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	void sendChatMessage(ChatMessage message) {
		ChatMessageSender.sendChatMessage(this, "com.netease.vshow.android.chat_room_send_message_action", "com.netease.vshow.android.chat_room_send_message_key", message);
	}
	
	void setDownloadProgressVisible(boolean visible) {
		this.downloadProgressVisible = visible;
		if(downloadProgressVisible) {
			downloadProgressBar.setVisibility(View.VISIBLE);
		} else {
			downloadProgressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	private void initChatGroupManager() {
		chatGroupManager = ChatMessageManager.getInstance(this);
		chatGroupManager.setGroupId(groupId);
		chatGroupManager.reload();
	}
	
	private void registerMessageReceiver() {
		if(messageReceiver == null) {
			messageReceiver = new ChatRoomReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.netease.vshow.android.chat_room_receive_anchor_live_state_action");
			filter.addAction("com.netease.vshow.android.chat_room_refresh_message_flow_action");
			filter.addAction("com.netease.vshow.android.chat_room_message_flow_srcoll_bottom_or_top_action");
			filter.addAction("com.netease.vshow.android.chat_room_show_send_message_failed_dialog_action");
			filter.addAction("com.netease.vshow.android.chat_room_show_system_message_dialog_action");
			filter.addAction("com.netease.vshow.android.chat_room_request_group_notification_num_action");
			filter.addAction("com.netease.vshow.android.chat_room_show_download_progress_bar_action");
			filter.addAction("com.netease.vshow.android.chat_room_hide_soft_input_action");
			filter.addAction("com.netease.vshow.android.chat_room_reset_message_flow_fragment_action");
			LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
		}
	}
	
	private void initViews() {
		titleView = (TextView)findViewById(R.id.setting_tv_title);
		backButton = (Button)findViewById(R.id.setting_btn_back);
		backButton.setOnClickListener(new ChatRoomCloseListener(this));
		moreButton = (ImageView)findViewById(R.id.setting_more_info);
		moreButton.setOnClickListener(new ChatIntroClickListener(this));
		anchorLiveRemindLayout = (LinearLayout)findViewById(R.id.chat_room_anchor_live_remind_layout);
		anchorLiveRemindLayout.setOnClickListener(new ChatRoomLeaveListener(this));
		anchorNickNameView = (TextView)findViewById(R.id.chat_room_anchor_nick_name_tv);
		redPointView = (TextView)findViewById(R.id.chat_red_point_top_right);
		downloadProgressBar = (ProgressBar)findViewById(R.id.chat_message_download_progress_bar);
		
		initCreateMessageFragment();
		initMessageFlowFragment();
	}
	
	private void initTitle() {
		titleView.setText(StringUtils.unescapeHtml(groupName));
		unreadCount = 0;
		redPointView.setText("");
		redPointView.setVisibility(View.INVISIBLE);
	}
	
	private void initCreateMessageFragment() {
		if(createMessageFragment == null) {
			createMessageFragment = new ChatInputFragment();
		}
		FragmentManager manager = getSupportFragmentManager();
		if(manager.findFragmentByTag("chat_create_message_tag") != null) {
			manager.executePendingTransactions();
		} else {
			android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.chat_create_message_fragment, createMessageFragment, "chat_create_message_tag");
			transaction.commit();
		}
	}
	
	private void initMessageFlowFragment() {
		if(messageFlowFragment == null) {
			messageFlowFragment = new ChatMessageFragment();
		}
		FragmentManager manager = getSupportFragmentManager();
		if(manager.findFragmentByTag("chat_message_flow") != null) {
			manager.executePendingTransactions();
		} else {
			android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.chat_message_flow_fragment, messageFlowFragment, "chat_message_flow");
			transaction.commit();
		}
	}
	
	private void requestMessageList() {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("anchorId", anchorId);
		Logger.log("chatdebug", "url: " + "http://api.stream.example/chat/message/live.htm");
		HttpHelper.getObject("http://api.stream.example/chat/message/live.htm", params, new ChatRoomLiveInfoHandler(this));
	}

	final void requestInformCount() {
		if (LoginInfo.isLogin() && LoginInfo.getUserId().equals(anchorId)) {
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			unreadCount = 0;
			params.put("groupId", groupId);
			Logger.log("chatdebug", "url: " + "http://api.stream.example/chat/inform/count.htm");
			HttpHelper.getObject("http://api.stream.example/chat/inform/count.htm", params, new ChatRoomUnreadCountHandler(this));
		}
	}
	
	private void requestLeaveGroup() {
		Logger.log("chatdebug", "url: " + "http://api.stream.example/chat/member/leave.htm");
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("groupId", groupId);
		HttpHelper.getObject("http://api.stream.example/chat/member/leave.htm", params, new ChatRoomEmptyResponseHandler(this));
	}

	public void requestUnallocatedLuckyMoney() {
		if(LoginInfo.isLogin() == false) return;
		
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("groupId", groupId);
		Logger.log("chatdebug", "url: " + "http://api.stream.example/chat/luckymoney/countUnallocatedLuckyMoney.htm");
		HttpHelper.getObject("http://api.stream.example/chat/luckymoney/countUnallocatedLuckyMoney.htm", params, new ChatRoomMessageCountHandler(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_room);
		Logger.log("chatdebug", "ChatRoomActivity onCreate");
		ImageLoader.getInstance().clearMemoryCache();
	
		handleIntent(getIntent());
		initChatGroupManager();
		initViews();
		registerMessageReceiver();
		initTitle();
		requestMessageList();
		requestUnallocatedLuckyMoney();
		requestInformCount();
		requestRedPacketStatus();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.log("chatdebug", "ChatRoomActivity onNewIntent");
		handleIntent(intent);
		initChatGroupManager();
		initTitle();
		requestMessageList();
		requestUnallocatedLuckyMoney();
		requestInformCount();
		requestRedPacketStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(messageReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
	}

	public void showSendFailedDialog(final ChatMessage message) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = getLayoutInflater().inflate(R.layout.dialog_white_theme_layout, null);
		TextView dialog_tv = (TextView) view.findViewById(R.id.dialog_tv);
		dialog_tv.setText(R.string.feedback_dialog_send_message_fail_content);
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(R.string.feedback_dialog_send_button_content);
		positiveButton.setOnClickListener(new MessageDeleteClickListener(this, message, dialog));
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		negativeButton.setText(R.string.cancel);
		negativeButton.setOnClickListener(new ChatDialogDismissListener(this, dialog));
		dialog.setContentView(view);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
		dialog.show();
	}
	
	public void showSystemMessageDialog(final ChatSystemMessage message) {
		if(ChatSystemMessage.isNeedShowDialogInChatRoom(message.mSystemMessageType)) {
			int stringSource = ChatSystemMessage.getSystemMessageDialogStringSource(message.mSystemMessageType);
			if(stringSource != -1) {
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
				View view = getLayoutInflater().inflate(R.layout.dialog_white_theme_layout, null);
				TextView dialog_tv = (TextView) view.findViewById(R.id.dialog_tv);
				dialog_tv.setText(stringSource);
				Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
				positiveButton.setText(R.string.ok);
				positiveButton.setOnClickListener(new SystemMessageDismissListener(this, message, dialog));
				Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
				negativeButton.setText(R.string.cancel);
				negativeButton.setOnClickListener(new SystemMessageDialogClickListener(this, dialog, message));
				dialog.setContentView(view);
				dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
				if(message.mSystemMessageType == 16) {
					dialog.setCanceledOnTouchOutside(false);
				} else {
					dialog.setCanceledOnTouchOutside(true);
				}
				dialog.setOnKeyListener(new SystemMessageKeyListener(this, message));
				dialog.show();
			}
		}
	}
	
	public void requestRedPacketStatus() {
		RequestParams params = new RequestParams();
		Logger.log("chatdebug", "url: " + "http://www.media.example/spe-data/api/hongbao/getStatus.htm");
		HttpHelper.getObject("http://www.media.example/spe-data/api/hongbao/getStatus.htm", params, new RedPacketStatusHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("chatdebug", "onActivityResult: " + requestCode + resultCode);
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			case 10001:
				String path = data.getStringExtra("PicPath");
				Logger.log("chatdebug", "path: " + path);
				ChatMessage message = new ChatMessage();
				message.mMsgType = 3;
				message.mGroupId = groupId;
				message.mMsgLocalId = LoginInfo.getUserId() + System.currentTimeMillis() + random.nextInt(1000);
				message.mMsgTimeStamp = System.currentTimeMillis();
				message.mIsShowTime = ChatMessageManager.checkTimeGapExceeded();
				message.mMsgContent = path;
				message.mMsgStatus = 1;
				message.mUserId = LoginInfo.getUserId();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				message.mImageHeight = options.outHeight;
				message.mImageWidth = options.outWidth;
				sendChatMessage(message);
				break;
			default:
				break;
			}
		} else if(resultCode == 103) {
			if(requestCode == 102) {
				finish();
			}
		} else if(resultCode == 107) {
			if(requestCode == 102) {
				requestInformCount();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		if (fromLiveActivity) {
			ActivityNavigator.launchRoom(this, roomId, platform);
		} 
		if(fromChatGroupActivity) {
			Intent intent = new Intent();
			intent.setClass(ChatRoomActivity.this, ChatGroupActivity.class);
			intent.putExtra("isFromChatRoom", true);
			startActivity(intent);
		}
		super.finish();
		requestLeaveGroup();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		requestRedPacketStatus();			//查询红包状态
		requestUnallocatedLuckyMoney();		//查询未领取红包
	}

}
