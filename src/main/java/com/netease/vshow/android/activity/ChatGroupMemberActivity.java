/*
 * Shows the members of one chat group, whose id comes from the intent extra "groupId". loadMembers
 * clears the member lists, shows the loading state and sends a request with the group id and login
 * credentials. The response arrives in onSuccess or onFailure through ObjectResultListener.
 * onSuccess sorts members by type into normal and special lists while allMembers takes every
 * parsed member, reads the room's member count, then builds a new GroupMemberAdapter under a
 * header showing the normal count. Every failure path ends in the load view's retry state, and a
 * retry listener is attached to it.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.adapter.GroupMemberAdapter;
import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChatGroupMemberActivity extends BaseFragmentActivity implements
	ObjectResultListener {
	/**
	 * memberSize stays the server's string and keeps its previous value when a response lacks it.
	 */
	private String groupId, memberSize;
	private Context context;
	private ListView listView;
	private View headerView;
	private TextView headerText;
	private GroupMemberAdapter adapter;
	/**
	 * Types 0 and 1 land here and type -1 in specialMembers; allMembers takes every parsed member,
	 * including other types.
	 */
	private List<GroupMember> normalMembers = new ArrayList<GroupMember>();
	private List<GroupMember> specialMembers = new ArrayList<GroupMember>();
	private List<GroupMember> allMembers = new ArrayList<GroupMember>();
	private LoadView loadView;

	/**
	 * Handed to each new GroupMemberAdapter.
	 */
	private Handler handler = new MemberHandler(this);

	/**
	 * Clearing first makes a reload start from empty lists instead of appending to an earlier,
	 * possibly partly parsed response.
	 */
	public void loadMembers() {
		normalMembers.clear();
		specialMembers.clear();
		allMembers.clear();
		loadView.showLoading();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("groupId", groupId);
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		HttpHelper.getObject(
			"https://m.live.example/chat/member/group.htm",
			params, this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chat_back_button:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_group_member);
		context = this;
		groupId = getIntent().getStringExtra("groupId");
		// The header is inflated once and reused; onSuccess attaches it only when the list has
		// none yet.
		headerView = View.inflate(context, R.layout.chat_group_headview_layout,
			null);
		headerText = (TextView) headerView.findViewById(R.id.chat_group_headview_text);
		listView = (ListView) findViewById(R.id.group_member_listview);
		loadView = (LoadView) findViewById(R.id.load_view);
		loadView.setRetryListener(new LoadViewListener(this));
		loadMembers();
	}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
	                      Throwable arg3, String arg4) {
		// Any transport failure, whatever its details, just switches to the retry state.
		loadView.showRetry();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2, org.json.JSONObject arg3) {
		try {
			Logger.log("ChatGroupMemberActivity", "response----->" + arg3);
			// Only respCode 200 fills the list; 1000 also toasts the server's errorMsg, and any
			// other or missing code goes to retry.
			if (arg3.has("respCode")) {
				if (arg3.getInt("respCode") == 200) {
					// 获取成员信息
					if (arg3.has("users")) {
						org.json.JSONArray member = arg3.getJSONArray("users");
						for (int i = 0; i < member.length(); i++) {
							org.json.JSONObject tempMember = member.getJSONObject(i);
							GroupMember mem = new GroupMember();
							mem.setType(tempMember.getInt("type"));
							// Entries without a user object are skipped entirely; a missing type,
							// avatar, nick, userId or wealthLevel throws and ends in the catch
							// below.
							if (tempMember.has("user")) {
								org.json.JSONObject user = tempMember.getJSONObject("user");
								mem.setAvatar(user.getString("avatar"));
								mem.setNick(user.getString("nick"));
								mem.setUid(user.getString("userId"));
								mem.setWealthLevel(user.getInt("wealthLevel"));
								if (mem.getType() == 1 ||
									mem.getType() == 0) {
									normalMembers.add(mem);
								} else if (mem.getType() == -1) {
									specialMembers.add(mem);
								}
								allMembers.add(mem);
							}
						}
					}
					// 获取群信息
					if (arg3.has("room")) {
						org.json.JSONObject room = arg3.getJSONObject("room");
						if (room.has("memberSize")) {
							memberSize = room.getString("memberSize");
						}
					}

					// Empty means no entry had a user object, which shows the empty state rather
					// than retry.
					if (allMembers.size() != 0) {
						loadView.hideAll();
						String headTextPre = getResources().getString(
							R.string.chat_group_member_tab1_title_part1);
						String headTextSuf = getResources().getString(
							R.string.chat_group_member_tab1_title_part2);
						// With 5 normal members the text is part1 + "(5" + part2 + ")"; special
						// members are not counted.
						headerText.setText(headTextPre + "(" + normalMembers.size() + headTextSuf + ")");
						// The guard stops repeated successful loads from stacking the same header;
						// the header is added before setAdapter.
						if (listView.getHeaderViewsCount() == 0) {
							listView.addHeaderView(headerView);
						}
						// A new adapter is built on each success and receives the three list
						// objects themselves.
						adapter = new GroupMemberAdapter(context, groupId, memberSize,
							getSupportFragmentManager(), handler);
						adapter.setMembers(normalMembers, specialMembers, allMembers);
						listView.setAdapter(adapter);
					} else {
						loadView.showEmpty();
					}
				} else if (arg3.getInt("respCode") == 1000) {
					Toast.makeText(context, arg3.getString("errorMsg"),
						Toast.LENGTH_SHORT).show();
					loadView.showRetry();
				} else {
					loadView.showRetry();
				}
			} else {
				loadView.showRetry();
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			loadView.showRetry();
		}
	}
}
