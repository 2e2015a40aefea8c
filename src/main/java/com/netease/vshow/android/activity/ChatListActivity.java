package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.adapter.ConversationAdapter;
import com.netease.vshow.android.adapter.GroupListAdapter;
import com.netease.vshow.android.dialog.CreateGroupDialog;
import com.netease.vshow.android.entity.ConversationEntity;
import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.a.a_2;
import org.a.b_2;
import org.a.c;
import org.apache.http.Header;

public class ChatListActivity extends BaseFragmentActivity implements View.OnClickListener, ObjectResultListener {
	static final String TAG = ChatListActivity.class.getName();
	private Context context;
	private ListView listView;
	// create group button
	ImageView openButton;
	private ImageView searchButton;
	private TextView recSwitch;
	private View recHintLayout;
	private View divider;
	private LoadView loadView;
	// chat messages
	final List<ConversationEntity> messageList = new ArrayList<ConversationEntity>();
	// group list
	private final List<GroupInfo> groupList = new ArrayList<GroupInfo>();
	private boolean hasGroup;
	private GroupListAdapter groupAdapter;
	ConversationAdapter messageAdapter;
	private final Handler handler = new DialogHost(this);
	private final IntentFilter filter = new IntentFilter();
	private final BroadcastReceiver receiver= new ChatListReceiver(this);
	private boolean firstResume = false;
	private void startWithTransition(Intent intent) {
    	startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowUtils.applyWindowStyle(getApplicationContext(), this.getWindow());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_conversation);

		context = this;
		// initialize views
		listView = (ListView) findViewById(R.id.chat_listview);
		messageAdapter = new ConversationAdapter(messageList, context);
		listView.setAdapter(messageAdapter);
		openButton = (ImageView)findViewById(R.id.chat_open_button);
		searchButton = (ImageView)findViewById(R.id.chat_search_button);
		recSwitch = (TextView)findViewById(R.id.chat_group_rec_switch);
		divider = findViewById(R.id.divider);
		recHintLayout = findViewById(R.id.chat_group_rec_hint_layout);
		loadView = (LoadView) findViewById(R.id.load_view);
		loadView.setRetryListener(new ChatListClickListener(this));
		// data is loaded in onResume
		this.firstResume = true;
		registerActions();
	}

	public void registerActions() {
		filter.addAction("com.netease.vshow.android.chat_room_receive_message_action");
		filter.addAction("com.netease.vshow.android.chat_room_receive_reply_system_message_action");
	}

	public void loadData(boolean loading) {
		// judge if current account is a anchor first
		// then if has created a chat room
		recHintLayout.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		if (loading) {
			loadView.showLoading();
		}
		com.b.a.a.D hasRoomParams = new com.b.a.a.D();
		hasRoomParams.a("anchorId", LoginInfo.getUserId());
		hasRoomParams.a("userId", LoginInfo.getUserId());
		hasRoomParams.a("token", LoginInfo.getNewToken());
		hasRoomParams.a("timeStamp", LoginInfo.getTimestamp());
		hasRoomParams.a("random", LoginInfo.getRandom());
		HttpHelper.getObject("http://api.example/chat/message/anchor.htm", hasRoomParams, ChatListActivity.this);
		
		com.b.a.a.D hasGroupParams = new com.b.a.a.D();
		hasGroupParams.a("userId", LoginInfo.getUserId());
		hasGroupParams.a("token", LoginInfo.getNewToken());
		hasGroupParams.a("timeStamp", LoginInfo.getTimestamp());
		hasGroupParams.a("random", LoginInfo.getRandom());
		HttpHelper.getObject("http://api.example/chat/room/hasGroup.htm", hasGroupParams, ChatListActivity.this);
	}

	public void loadRecommendRooms() {
		com.b.a.a.D getInfoParams = new com.b.a.a.D();
		getInfoParams.a("userId", LoginInfo.getUserId());
		getInfoParams.a("token", LoginInfo.getNewToken());
		getInfoParams.a("timeStamp", LoginInfo.getTimestamp());
		getInfoParams.a("random", LoginInfo.getRandom());

		HttpHelper.getObject("http://api.example/chat/room/recommend.htm", getInfoParams, ChatListActivity.this);
	}

	public void loadRecentMessages() {
		com.b.a.a.D recentMessageParams = new com.b.a.a.D();
		recentMessageParams.a("userId", LoginInfo.getUserId());
		recentMessageParams.a("token", LoginInfo.getNewToken());
		recentMessageParams.a("timeStamp", LoginInfo.getTimestamp());
		recentMessageParams.a("random", LoginInfo.getRandom());
		HttpHelper.getObject("http://api.example/chat/message/recent.htm", recentMessageParams, ChatListActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_group_back_button:
			finish();
			break;
		case R.id.chat_group_rec_switch:
			loadView.showLoading();
			loadRecommendRooms();
			default:
			break;
		case R.id.chat_open_button:
			CreateGroupDialog createGroupDialog = new CreateGroupDialog();
			Bundle createGroupInfo = new Bundle();
			createGroupInfo.putString("userId", LoginInfo.getUserId());
			createGroupInfo.putString("token", LoginInfo.getNewToken());
			createGroupInfo.putString("timeStamp", LoginInfo.getTimestamp());
			createGroupInfo.putString("random", LoginInfo.getRandom());
			createGroupDialog.setArguments(createGroupInfo);
			createGroupDialog.setHandler(handler);
			createGroupDialog.show(getSupportFragmentManager(), CreateGroupDialog.class.getSimpleName());
			break;
		case R.id.chat_search_button:
			Intent intent = new Intent(ChatListActivity.this, ChatSearchActivity.class);
			startWithTransition(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String s) {
		loadView.showRetry();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (receiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// register receiver
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
		// first resume come with a loading view
		if (this.firstResume) {
			this.loadData(true);
			this.firstResume = false;
		} else {
			this.loadData(false);
		}
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, c response) {
		Logger.info(TAG, "response---->" + response.toString());
		try {
			// hasGroup
			if (url.equals("http://api.example/chat/message/anchor.htm")) {
				if (response.i("hasGroup")
						&& response.i("isAnchor")) {
					boolean hasGroup = response.b("hasGroup");
					boolean isAnchor = response.b("isAnchor");
					if (isAnchor && !hasGroup) {
						openButton.setVisibility(View.VISIBLE);
					}
				}
			} else if (url.equals("http://api.example/chat/room/hasGroup.htm")) { 
				if (response.i("respCode")
						&& response.d("respCode") == 200) {
					if (response.i("hasGroup")) {
						this.hasGroup = response.b("hasGroup");
						if (this.hasGroup) {
							loadRecentMessages();
						} else {
							loadRecommendRooms();
						}
					}
				}
			} else if (url.equals("http://api.example/chat/room/recommend.htm")) { 
				if (response.i("respCode")
						&& response.d("respCode") == 200) {
					if (response.i("rooms")) {
						groupList.clear();
						a_2 jsonArray = response.e("rooms");
						for (int i = 0, size = jsonArray.a(); i < size; i++) {
							GroupInfo info = new GroupInfo();
							c room = jsonArray.d(i);
							info.setGroupId(room.h("id"));
							info.setRoomId(room.h("roomId"));
							info.setGroupName(room.h("name"));
							info.setAvatar(room.h("avatar"));
							info.setGroupMaxSize(room.h("memberSize"));
							info.setGroupMemberCount(room.h("count"));
							groupList.add(info);
						}
						if (groupList.size() != 0) {
							loadView.hideAll();
							recHintLayout.setVisibility(View.VISIBLE);
							divider.setVisibility(View.VISIBLE);
							groupAdapter = new GroupListAdapter(groupList, context);
							listView.setAdapter(groupAdapter);
						} else {
							loadView.showEmpty();	
						}
					}
				}
			} else if (url.equals("http://api.example/chat/message/recent.htm")) {
				if (response.i("respCode")
						&& response.d("respCode") == 200) {
					if (response.i("messages")) {
						messageList.clear();
						GroupInform inform = null;
						// inform
						boolean i = response.i("inform");
						if (i) {
							inform = new GroupInform();
							c jsonInform = response.f("inform");
							inform.setId(jsonInform.h("id"));
							inform.setUserId(jsonInform.h("userId"));
							inform.setType(jsonInform.h("type"));
							boolean u = jsonInform.i("user");
							if (u) {
								c jsonUser = jsonInform.f("user");
								inform.setUserName(jsonUser.h("nick"));
							}
							boolean r = jsonInform.i("room");
							if (r) {
								c jsonRoom = jsonInform.f("room");
								inform.setGroupName(jsonRoom
										.h("name"));
							}
							i = jsonInform
									.i("linkId");
							if (i) {
								inform.setLinkId(jsonInform
										.h("linkId"));
								if (!jsonInform.h("linkId").equals("0")) {
									i = jsonInform.i(
											"link");
									if (i) {
										c jsonLink = jsonInform
												.f("link");
										u = jsonLink.i(
												"extra");
										if (u) {
											inform.setExtra(jsonLink
													.h("extra"));
										}
										i = jsonLink.i(
												"status");
										if (i) {
											inform.setStatus(jsonLink
													.h("status"));
										}
									}
								}
							}
						}
						i = response
								.i("informCount");
						if (i && inform != null) {
							inform.setInformCount(response
									.d("informCount"));
						}
						
						a_2 jsonArray = response.e("messages");
						for (int j = 0, size = jsonArray.a(); j < size; j++) {
							c message = jsonArray.d(j);
							ConversationEntity entity = new ConversationEntity();
							entity.setUserId(message.h("userId"));
							entity.setContent(message.h("content"));
							entity.setCreateTime(message.h("createTime"));
							entity.setType(message.h("type"));
							// user
							if (message.i("user")) {
								c jsonUser = message.f("user");
								GroupMember member = new GroupMember();
								member.setNick(jsonUser.h("nick"));
								member.setAvatar(jsonUser.h("avatar"));
								entity.setGroupMember(member);
							}
							// room
							if (message.i("room")) {
								c jsonRoom = message.f("room");
								GroupInfo info = new GroupInfo();
								info.setAvatar(jsonRoom.h("avatar"));
								info.setGroupName(jsonRoom.h("name"));
								info.setGroupId(jsonRoom.h("id"));
								info.setRoomId(jsonRoom.h("roomId"));
								info.setOwnerId(jsonRoom.h("ownerId"));
								entity.setGroupInfo(info);
							} 
							// 消息总数
							if (message.i("count")) {
								entity.setMessageCount(message.d("count"));
							} 
							// group inform
							if (inform != null) {
								entity.setGroupInform(inform);
							}
							messageList.add(entity);
						}
						if (messageList.size() != 0) {
							loadView.hideAll();
							messageAdapter.notifyDataSetChanged();
						} else {
							loadView.showEmpty();
						}
					} 
				}
			}
		} catch (b_2 e) {
			e.printStackTrace();
			loadView.showRetry();
		}
	}
}
