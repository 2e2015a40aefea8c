package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.JoinGroupEntity;
import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

import org.a.b_2;
import org.a.c;

/**
 * Builds the join-group state from the server response and hands it to the activity.
 */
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
			c response) {
		// Nothing happens unless both i checks pass.
		if (response.i("isAnchor") && response.i("hasGroup")) {
			JoinGroupEntity entity = new JoinGroupEntity();
			try {
				boolean joinGroup = response.b("hasGroup");
				boolean isAnchor = response.b("isAnchor");
				if(response.i("group")){
					GroupInfo temp = new GroupInfo();
					c groupObj = response.f("group");
					temp.setGroupId(groupObj.h("id"));
					temp.setGroupName(groupObj.h("name"));
					temp.setRoomId(groupObj.h("roomId"));
					temp.setOwnerId(groupObj.h("ownerId"));
					entity.setGroupInfo(temp);
				}
				// Without this key, the joined flag is left as JoinGroupEntity initialises it.
				if(response.i("isRoomUser"))
					entity.setHasJoinedGroup(response.b("isRoomUser"));
				activity.setJoinGroup(entity);
				// Status 2 is an anchor without a group and 1 is an anchor with one; non-anchors
				// get no status.
				if (isAnchor && !joinGroup) {
					entity.setOpenGroupStatus(2);
				} else if (isAnchor && joinGroup) {
					entity.setOpenGroupStatus(1);
				}
			} catch (b_2 e) {
				e.printStackTrace();
			}
		}
	}
}
