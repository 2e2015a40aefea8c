/*
 * Shows the chat list screen: on every resume it asks the server whether the logged-in user is an
 * anchor and whether they are in a group, then fills one ListView with either recent conversations
 * or recommended rooms. loadData sends two independent requests. Every reply, from any request,
 * arrives in onSuccess, which branches on the request address. The group-status reply starts a
 * third request, for recent messages if the user has a group and recommended rooms if not. A
 * LoadView overlay shows the loading, empty and retry states. The local broadcast receiver is
 * registered only between onResume and onPause.
 */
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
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
	/**
	 * Set from the group-status reply; it decides whether recent messages or recommended rooms are
	 * loaded next.
	 */
	private boolean hasGroup;
	private GroupListAdapter groupAdapter;
	ConversationAdapter messageAdapter;
	/**
	 * Handed to the create-group dialog, so the dialog can post messages back to this activity.
	 */
	private final Handler handler = new DialogHost(this);
	private final IntentFilter filter = new IntentFilter();
	/**
	 * Registered with the filter in onResume and unregistered in onPause, so it receives the two
	 * chat actions only while the screen is in front.
	 */
	private final BroadcastReceiver receiver= new ChatListReceiver(this);
	/**
	 * Set in onCreate and cleared on the first onResume, so only the first load shows the loading
	 * overlay.
	 */
	private boolean firstResume = false;
	private void startWithTransition(Intent intent) {
    	startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must run before any content is set, so it comes before super.onCreate and
		// setContentView.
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
		// Tapping retry on the overlay goes through this listener after a failed or unparsable
		// reply.
		loadView.setRetryListener(new ChatListClickListener(this));
		// data is loaded in onResume
		this.firstResume = true;
		// Only fills the filter; the receiver is attached in onResume.
		registerActions();
	}

	public void registerActions() {
		filter.addAction("com.netease.vshow.android.chat_room_receive_message_action");
		filter.addAction("com.netease.vshow.android.chat_room_receive_reply_system_message_action");
	}

	/**
	 * Hides the recommendation hint and divider first, so a previous recommendation result does
	 * not linger. The two requests are independent and their replies may come back in either
	 * order.
	 */
	public void loadData(boolean loading) {
		// judge if current account is a anchor first
		// then if has created a chat room
		recHintLayout.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		if (loading) {
			loadView.showLoading();
		}
		com.loopj.android.http.RequestParams hasRoomParams = new com.loopj.android.http.RequestParams();
		// anchorId and userId are both the current user, so the server is asked about the
		// logged-in account itself.
		hasRoomParams.put("anchorId", LoginInfo.getUserId());
		hasRoomParams.put("userId", LoginInfo.getUserId());
		hasRoomParams.put("token", LoginInfo.getNewToken());
		hasRoomParams.put("timeStamp", LoginInfo.getTimestamp());
		hasRoomParams.put("random", LoginInfo.getRandom());
		HttpHelper.getObject("http://api.example/chat/message/anchor.htm", hasRoomParams, ChatListActivity.this);
		
		com.loopj.android.http.RequestParams hasGroupParams = new com.loopj.android.http.RequestParams();
		hasGroupParams.put("userId", LoginInfo.getUserId());
		hasGroupParams.put("token", LoginInfo.getNewToken());
		hasGroupParams.put("timeStamp", LoginInfo.getTimestamp());
		hasGroupParams.put("random", LoginInfo.getRandom());
		HttpHelper.getObject("http://api.example/chat/room/hasGroup.htm", hasGroupParams, ChatListActivity.this);
	}

	/**
	 * Called when the user has no group, or when the recommendation switch is tapped. Its reply
	 * swaps the list's adapter to a new GroupListAdapter.
	 */
	public void loadRecommendRooms() {
		com.loopj.android.http.RequestParams getInfoParams = new com.loopj.android.http.RequestParams();
		getInfoParams.put("userId", LoginInfo.getUserId());
		getInfoParams.put("token", LoginInfo.getNewToken());
		getInfoParams.put("timeStamp", LoginInfo.getTimestamp());
		getInfoParams.put("random", LoginInfo.getRandom());

		HttpHelper.getObject("http://api.example/chat/room/recommend.htm", getInfoParams, ChatListActivity.this);
	}

	/**
	 * Its reply refills messageList in place and notifies messageAdapter.
	 */
	public void loadRecentMessages() {
		com.loopj.android.http.RequestParams recentMessageParams = new com.loopj.android.http.RequestParams();
		recentMessageParams.put("userId", LoginInfo.getUserId());
		recentMessageParams.put("token", LoginInfo.getNewToken());
		recentMessageParams.put("timeStamp", LoginInfo.getTimestamp());
		recentMessageParams.put("random", LoginInfo.getRandom());
		HttpHelper.getObject("http://api.example/chat/message/recent.htm", recentMessageParams, ChatListActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_group_back_button:
			finish();
			break;
		// This case has no break; it falls into default, which breaks.
		case R.id.chat_group_rec_switch:
			loadView.showLoading();
			loadRecommendRooms();
			default:
			break;
		case R.id.chat_open_button:
			// The dialog gets the current credentials as arguments and the activity's handler.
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
		// Pairs with the registration in onResume; broadcasts sent while the screen is paused are
		// not delivered here.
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
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		Logger.info(TAG, "response---->" + response.toString());
		try {
			// hasGroup
			if (url.equals("http://api.example/chat/message/anchor.htm")) {
				if (response.has("hasGroup")
						&& response.has("isAnchor")) {
					boolean hasGroup = response.getBoolean("hasGroup");
					boolean isAnchor = response.getBoolean("isAnchor");
					// The create button is shown only to an anchor without a group. Nothing here
					// hides it again.
					if (isAnchor && !hasGroup) {
						openButton.setVisibility(View.VISIBLE);
					}
				}
			} else if (url.equals("http://api.example/chat/room/hasGroup.htm")) { 
				// If respCode is missing or not 200, or hasGroup is absent, no follow-up request
				// is sent and the overlay stays in its current state.
				if (response.has("respCode")
						&& response.getInt("respCode") == 200) {
					if (response.has("hasGroup")) {
						this.hasGroup = response.getBoolean("hasGroup");
						if (this.hasGroup) {
							loadRecentMessages();
						} else {
							loadRecommendRooms();
						}
					}
				}
			} else if (url.equals("http://api.example/chat/room/recommend.htm")) { 
				if (response.has("respCode")
						&& response.getInt("respCode") == 200) {
					if (response.has("rooms")) {
						// The list is cleared before it is rebuilt. If room 3 of 5 lacks a key,
						// the first two rooms stay in groupList and the retry view is shown.
						groupList.clear();
						JSONArray jsonArray = response.getJSONArray("rooms");
						for (int i = 0, size = jsonArray.length(); i < size; i++) {
							GroupInfo info = new GroupInfo();
							JSONObject room = jsonArray.getJSONObject(i);
							info.setGroupId(room.getString("id"));
							info.setRoomId(room.getString("roomId"));
							info.setGroupName(room.getString("name"));
							info.setAvatar(room.getString("avatar"));
							info.setGroupMaxSize(room.getString("memberSize"));
							info.setGroupMemberCount(room.getString("count"));
							groupList.add(info);
						}
						if (groupList.size() != 0) {
							loadView.hideAll();
							recHintLayout.setVisibility(View.VISIBLE);
							divider.setVisibility(View.VISIBLE);
							// A new adapter replaces whichever adapter the list had, including the
							// conversation adapter.
							groupAdapter = new GroupListAdapter(groupList, context);
							listView.setAdapter(groupAdapter);
						} else {
							loadView.showEmpty();	
						}
					}
				}
			} else if (url.equals("http://api.example/chat/message/recent.htm")) {
				if (response.has("respCode")
						&& response.getInt("respCode") == 200) {
					if (response.has("messages")) {
						messageList.clear();
						// Only one inform is parsed per reply, and that same object is attached to
						// every conversation entity below.
						GroupInform inform = null;
						// inform
						boolean i = response.has("inform");
						if (i) {
							inform = new GroupInform();
							JSONObject jsonInform = response.getJSONObject("inform");
							inform.setId(jsonInform.getString("id"));
							inform.setUserId(jsonInform.getString("userId"));
							inform.setType(jsonInform.getString("type"));
							boolean u = jsonInform.has("user");
							if (u) {
								JSONObject jsonUser = jsonInform.getJSONObject("user");
								inform.setUserName(jsonUser.getString("nick"));
							}
							boolean r = jsonInform.has("room");
							if (r) {
								JSONObject jsonRoom = jsonInform.getJSONObject("room");
								inform.setGroupName(jsonRoom
										.getString("name"));
							}
							i = jsonInform
									.has("linkId");
							if (i) {
								inform.setLinkId(jsonInform
										.getString("linkId"));
								// When linkId is "0", the link's extra and status are not read.
								if (!jsonInform.getString("linkId").equals("0")) {
									i = jsonInform.has(
											"link");
									if (i) {
										JSONObject jsonLink = jsonInform
												.getJSONObject("link");
										u = jsonLink.has(
												"extra");
										if (u) {
											inform.setExtra(jsonLink
													.getString("extra"));
										}
										i = jsonLink.has(
												"status");
										if (i) {
											inform.setStatus(jsonLink
													.getString("status"));
										}
									}
								}
							}
						}
						i = response
								.has("informCount");
						// informCount is stored only when an inform object was parsed; otherwise
						// it is ignored.
						if (i && inform != null) {
							inform.setInformCount(response
									.getInt("informCount"));
						}
						
						// Unlike the optional keys above, messages is read with getJSONArray, so a
						// malformed array goes to the catch block.
						JSONArray jsonArray = response.getJSONArray("messages");
						for (int j = 0, size = jsonArray.length(); j < size; j++) {
							JSONObject message = jsonArray.getJSONObject(j);
							ConversationEntity entity = new ConversationEntity();
							entity.setUserId(message.getString("userId"));
							entity.setContent(message.getString("content"));
							entity.setCreateTime(message.getString("createTime"));
							entity.setType(message.getString("type"));
							// user
							if (message.has("user")) {
								JSONObject jsonUser = message.getJSONObject("user");
								GroupMember member = new GroupMember();
								member.setNick(jsonUser.getString("nick"));
								member.setAvatar(jsonUser.getString("avatar"));
								entity.setGroupMember(member);
							}
							// room
							if (message.has("room")) {
								JSONObject jsonRoom = message.getJSONObject("room");
								GroupInfo info = new GroupInfo();
								info.setAvatar(jsonRoom.getString("avatar"));
								info.setGroupName(jsonRoom.getString("name"));
								info.setGroupId(jsonRoom.getString("id"));
								info.setRoomId(jsonRoom.getString("roomId"));
								info.setOwnerId(jsonRoom.getString("ownerId"));
								entity.setGroupInfo(info);
							} 
							// 消息总数
							if (message.has("count")) {
								entity.setMessageCount(message.getInt("count"));
							} 
							// group inform
							if (inform != null) {
								entity.setGroupInform(inform);
							}
							messageList.add(entity);
						}
						// An empty messages array shows the empty view instead of the list.
						if (messageList.size() != 0) {
							loadView.hideAll();
							messageAdapter.notifyDataSetChanged();
						} else {
							loadView.showEmpty();
						}
					} 
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			loadView.showRetry();
		}
	}
}
