/*
 * Builds a JoinGroupEntity from the group lookup reply and gives it to the live activity. The
 * reply must carry isAnchor and hasGroup. Group details and isRoomUser are copied only when
 * present. For an anchor, the open-group status becomes 1 if a group exists and 2 if not.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.JoinGroupEntity;
import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinGroupResponseHandler implements ObjectResultListener {
	private final LiveActivity activity;

	public JoinGroupResponseHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {

	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		if (response.has("isAnchor") && response.has("hasGroup")) {
			JoinGroupEntity entity = new JoinGroupEntity();
			// A JSONException anywhere here, such as a group without an id, skips setJoinGroup
			// entirely.
			try {
				boolean joinGroup = response.getBoolean("hasGroup");
				boolean isAnchor = response.getBoolean("isAnchor");
				if(response.has("group")){
					GroupInfo temp = new GroupInfo();
					JSONObject groupObj = response.getJSONObject("group");
					temp.setGroupId(groupObj.getString("id"));
					temp.setGroupName(groupObj.getString("name"));
					temp.setRoomId(groupObj.getString("roomId"));
					temp.setOwnerId(groupObj.getString("ownerId"));
					entity.setGroupInfo(temp);
				}
				if(response.has("isRoomUser"))
					entity.setHasJoinedGroup(response.getBoolean("isRoomUser"));
				// setJoinGroup runs before the status lines, so the activity receives the entity
				// while its open-group status is still unset.
				activity.setJoinGroup(entity);
				// Non-anchors keep the entity's default status.
				if (isAnchor && !joinGroup) {
					entity.setOpenGroupStatus(2);
				} else if (isAnchor && joinGroup) {
					entity.setOpenGroupStatus(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
