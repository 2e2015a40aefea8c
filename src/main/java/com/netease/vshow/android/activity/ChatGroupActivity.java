/*
 * Fetches the signed-in user's chat groups and shows them in one list, with loading, retry and
 * empty states from loadView. Each onResume and each retry tap calls loadGroups, which shows
 * loading and sends a signed GET whose reply comes back to this activity as the
 * ObjectResultListener. onSuccess rebuilds the three lists in place and sets the adapter on the
 * ListView; onFailure and unreadable replies only switch loadView to retry.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.adapter.MyGroupListAdapter;
import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

/**
 * 我的讨论组: the groups the user owns, then the groups the user joined; a row opens the group's
 * chat room. The list is reloaded on each resume, so a group just left drops out.
 */
public class ChatGroupActivity extends BaseFragmentActivity implements View.OnClickListener, ObjectResultListener {
	private static final String TAG = "ChatGroupActivity";
	private static final String URL_MY_GROUPS = "http://api.example/chat/room/mine.htm";

	/**
	 * These list objects are never reassigned: onSuccess clears and refills them, since they are
	 * the ones passed to the adapter in onCreate.
	 */
	private final List<GroupInfo> ownGroups = new ArrayList<GroupInfo>();
	private final List<GroupInfo> joinedGroups = new ArrayList<GroupInfo>();
	private final List<GroupInfo> allGroups = new ArrayList<GroupInfo>();
	private MyGroupListAdapter adapter;
	private ListView listView;
	private Button backButton;
	private LoadView loadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_group);
		backButton = (Button) findViewById(R.id.chat_group_btn_back);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.chat_group_listview);
		adapter = new MyGroupListAdapter(this);
		// The adapter gets the lists before any data arrives, but the ListView receives the
		// adapter only in onSuccess.
		adapter.setGroups(ownGroups, joinedGroups, allGroups);
		loadView = (LoadView) findViewById(R.id.load_view);
		// The retry listener is this activity, so onClick treats every view other than backButton
		// as a retry and reloads.
		loadView.setRetryListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here also covers the first load, since onResume follows onCreate, and it
		// refreshes the list each time the user comes back.
		loadGroups();
	}

	private void loadGroups() {
		loadView.showLoading();
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		HttpHelper.getObject(URL_MY_GROUPS, params, this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else {
			loadGroups();
		}
	}

	/**
	 * rooms: [id, roomId, name, avatar, ownerId]; a room whose owner is the user is one of the
	 * user's own groups.
	 */
	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		Logger.info(TAG, "response---->" + response);
		try {
			// A reply without respCode 200 or without a rooms array returns before the lists are
			// cleared, so the previous content is kept behind the retry view.
			if (!response.has("respCode") || response.getInt("respCode") != 200 || !response.has("rooms")) {
				loadView.showRetry();
				return;
			}
			ownGroups.clear();
			joinedGroups.clear();
			allGroups.clear();
			JSONArray rooms = response.getJSONArray("rooms");
			for (int i = 0; i < rooms.length(); i++) {
				JSONObject room = rooms.getJSONObject(i);
				GroupInfo info = new GroupInfo();
				// A room missing any of these keys makes getString throw, which ends in the catch
				// and shows retry.
				info.setGroupId(room.getString("id"));
				info.setRoomId(room.getString("roomId"));
				info.setGroupName(room.getString("name"));
				info.setAvatar(room.getString("avatar"));
				info.setOwnerId(room.getString("ownerId"));
				// An exact string match: with the user's id "7", a room whose ownerId is "7" goes
				// to ownGroups and one with "9" to joinedGroups.
				if (info.getOwnerId().equals(LoginInfo.getUserId())) {
					ownGroups.add(info);
				} else {
					joinedGroups.add(info);
				}
			}
			// Owned groups come first, then joined ones, each kept in reply order.
			allGroups.addAll(ownGroups);
			allGroups.addAll(joinedGroups);
			// Set again, not just notified: the adapter's view type count depends on its data.
			listView.setAdapter(adapter);
			// An empty rooms array still counts as success and shows the empty view rather than
			// retry.
			if (allGroups.isEmpty()) {
				loadView.showEmpty();
			} else {
				loadView.hideAll();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			loadView.showRetry();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String s) {
		loadView.showRetry();
	}
}
