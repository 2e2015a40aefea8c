/*
 * Fetches one chat group member's profile from the chat service and, when the reply succeeds,
 * shows it in a ChatUserInfoDialogFragment. onClick sends a request signed with the current login
 * values and registers this object as the listener, so HttpHelper later calls back onSuccess or
 * onFailure. onSuccess copies the reply's "user", "manager", "follow", "anchor" and "liveRoom"
 * parts into a GroupMember, which may carry a GroupAnchor. It passes that member, userType and
 * groupId to the dialog through a Bundle. Network errors, non-200 codes and unparseable replies
 * end in a toast instead.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.dialog.ChatUserInfoDialogFragment;
import com.netease.vshow.android.entity.GroupAnchor;
import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

public class GroupMemberCardClick implements ObjectResultListener {

	private String groupId;
	private String targetUserId;
	private Context context;
	private FragmentManager fragmentManager;
	/**
	 * Set only when a reply contains "userType". It lives on the instance, so a later reply
	 * without that key reuses the earlier value, and the first such reply sends 0.
	 */
	private int userType;
	private Handler handler;

	/**
	 * The context, fragment manager and handler are kept for the callbacks, which run after the
	 * request finishes.
	 */
	public GroupMemberCardClick(String groupId, String targetUserId,
			Context context, FragmentManager fragmentManager, Handler handler) {
		this.groupId = groupId;
		this.targetUserId = targetUserId;
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.handler = handler;
	}

	/**
	 * Starts the asynchronous lookup and returns at once. The result arrives only through
	 * onSuccess or onFailure on this instance.
	 */
	public void onClick() {
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		// userId, token, timeStamp and random all come from LoginInfo, so they describe the
		// logged-in caller. targetId names the member being viewed.
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("targetId", targetUserId);

		HttpHelper
				.getObject(
						"https://m.chatservice.example/chat/member/userInfo.htm",
						params, this);
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		String s = context.getResources().getString(
				R.string.toast_net_connect_fail);
		Toast.makeText(context, s, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		Logger.log("ChatUserCard", "response------>" + response);
		try {
			// A reply with no "respCode" at all matches neither branch and is dropped silently.
			if (response.has("respCode") && response.getInt("respCode") == 200) {

				GroupMember groupMember = new GroupMember();

				if (response.has("user")) {
					JSONObject user = response.getJSONObject("user");
					groupMember.setAvatar(user.getString("avatar"));
					groupMember.setNick(user.getString("nick"));
					groupMember.setUid(user.getString("userId"));
					groupMember.setWealthLevel(user.getInt("wealthLevel"));

					groupMember.setAge(user.getInt("age"));
					groupMember.setSex(user.getInt("sex"));
					groupMember.setFollowedCount(user.getInt("followedCount"));
					groupMember.setCity(user.getInt("city"));
					groupMember.setProvince(user.getInt("province"));
					groupMember.setIntro(user.getString("intro"));

					groupMember.setUserNum(user.getLong("userNum"));
					// Marks the member with -1 whenever a "user" object is present. The manager
					// block below may overwrite this. Without "user", the type keeps whatever
					// GroupMember starts with.
					groupMember.setType(-1);
				}

				if (response.has("manager")) {
					JSONObject manager = response.getJSONObject("manager");
					if (manager.has("type")) {
						groupMember.setType(manager.getInt("type"));
					}
				}

				if (response.has("userType")) {
					userType = response.getInt("userType");
				}

				if (response.has("follow")) {
					groupMember.setFollowed(response.getBoolean("follow"));
				}

				GroupAnchor groupAnchor = null;
				if (response.has("anchor")) {
					JSONObject anchor = response.getJSONObject("anchor");
					groupAnchor = new GroupAnchor();
					groupAnchor.setNick(anchor.getString("nick"));
					groupAnchor.setRoomId(anchor.getInt("roomId"));
					// Unlike the other anchor fields, plat goes through
					// JsonParamUtils.getIntOrDefault with 0 as the fallback. The others use
					// getInt, which throws when the key is absent.
					groupAnchor.setPlat(JsonParamUtils.getIntOrDefault(anchor,
							"plat", 0));
					groupAnchor.setAnchorLevel(anchor.getInt("anchorLevel"));
				}
				if (response.has("liveRoom")) {
					JSONObject liveRoom = response.getJSONObject("liveRoom");
					// liveId can only be stored on an anchor, so a "liveRoom" without an "anchor"
					// is ignored.
					if (groupAnchor != null) {
						groupAnchor.setLiveId(liveRoom.getLong("liveId"));
					}
				}

				// groupAnchor stays null for members who are not anchors.
				groupMember.setGroupAnchor(groupAnchor);

				ChatUserInfoDialogFragment dialog = new ChatUserInfoDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("groupMember", groupMember);
				bundle.putInt("userType", userType);
				bundle.putString("groupId", groupId);
				dialog.setArguments(bundle);
				dialog.setHandler(handler);
				dialog.show(fragmentManager, ChatUserInfoDialogFragment.class
						.getSimpleName());
			} else if (response.has("respCode") && response.getInt("respCode") != 200) {
				// If the error reply lacks "errorMsg", getString throws, and the catch below shows
				// the generic toast instead.
				Toast.makeText(context, response.getString("errorMsg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Any required key missing from the reply, such as user.age or anchor.roomId, lands
			// here. The network-failure message is reused rather than a parse-specific one.
			e.printStackTrace();
			String s = context.getResources().getString(
					R.string.toast_net_connect_fail);
			Toast.makeText(context, s, Toast.LENGTH_LONG).show();
		}
	}
}
