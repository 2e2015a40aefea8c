/*
 * Parses the group-join response into a JoinGroupEntity and hands it to the activity. The response
 * must carry both "isAnchor" and "hasGroup", or the activity is left untouched. A JSONException
 * partway through aborts before setJoinGroupInfo, so the activity keeps whatever it held before.
 * Failures are ignored.
 */
package com.netease.vshow.android.mobilelive.activity;

import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.JoinGroupEntity;
import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

public class GroupJoinResponseHandler implements ObjectResultListener {

    final MLLiveActivity mMLLiveActivity;

    public GroupJoinResponseHandler(MLLiveActivity mlLiveActivity) {
        mMLLiveActivity = mlLiveActivity;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject json) {
        // Both flags are required. A response missing either one returns here without creating or
        // storing anything.
        if (!(json.has("isAnchor") && json.has("hasGroup"))) {
            return;
        }
        JoinGroupEntity joinGroupInfo = new JoinGroupEntity();

        try {
            boolean hasGroup = json.getBoolean("hasGroup");
            boolean isAnchor = json.getBoolean("isAnchor");
            // "group" is optional, but once present all four keys are required. A missing "name",
            // for example, throws and skips setJoinGroupInfo.
            if(json.has("group")){
                GroupInfo groupInfo = new GroupInfo();
                JSONObject group = json.getJSONObject("group");
                groupInfo.setGroupId(group.getString("id"));
                groupInfo.setGroupName(group.getString("name"));
                groupInfo.setRoomId(group.getString("roomId"));
                groupInfo.setOwnerId(group.getString("ownerId"));
                joinGroupInfo.setGroupInfo(groupInfo);
            }
            // When "isRoomUser" is absent, the hasJoinedGroup setter is never called.
            if(json.has("isRoomUser")){
                joinGroupInfo.setHasJoinedGroup(json.getBoolean("isRoomUser"));
            }
            mMLLiveActivity.setJoinGroupInfo(joinGroupInfo);
            // The status is decided only for anchors: 2 for an anchor without a group, 1 for an
            // anchor with one. For non-anchors the setter is not called, whatever hasGroup says.
            if(isAnchor && !hasGroup){
                joinGroupInfo.setOpenGroupStatus(2);
            }else if(isAnchor && hasGroup){
                joinGroupInfo.setOpenGroupStatus(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorResponseStr) {

    }
}
