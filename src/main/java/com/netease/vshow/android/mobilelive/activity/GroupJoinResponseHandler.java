package com.netease.vshow.android.mobilelive.activity;

import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.JoinGroupEntity;
import com.netease.vshow.android.http.ObjectResultListener;

import org.a.b_2;
import org.a.c;
import org.apache.http.Header;

/**
 * Builds the viewer's group-join state from the response and hands it to the activity.
 */
public class GroupJoinResponseHandler implements ObjectResultListener {

    final MLLiveActivity mMLLiveActivity;

    public GroupJoinResponseHandler(MLLiveActivity mlLiveActivity) {
        mMLLiveActivity = mlLiveActivity;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, c json) {
        // Returns, setting nothing, unless i holds for both "isAnchor" and "hasGroup".
        if (!(json.i("isAnchor") && json.i("hasGroup"))) {
            return;
        }
        JoinGroupEntity joinGroupInfo = new JoinGroupEntity();

        try {
            boolean hasGroup = json.b("hasGroup");
            boolean isAnchor = json.b("isAnchor");
            if(json.i("group")){
                GroupInfo groupInfo = new GroupInfo();
                c group = json.f("group");
                groupInfo.setGroupId(group.h("id"));
                groupInfo.setGroupName(group.h("name"));
                groupInfo.setRoomId(group.h("roomId"));
                groupInfo.setOwnerId(group.h("ownerId"));
                joinGroupInfo.setGroupInfo(groupInfo);
            }
            // hasJoinedGroup is set only when i holds for "isRoomUser".
            if(json.i("isRoomUser")){
                joinGroupInfo.setHasJoinedGroup(json.b("isRoomUser"));
            }
            mMLLiveActivity.setJoinGroupInfo(joinGroupInfo);
            // Status is 2 for an anchor without a group and 1 for an anchor with one; non-anchors
            // leave it unset. It is set after the entity was passed to setJoinGroupInfo.
            if(isAnchor && !hasGroup){
                joinGroupInfo.setOpenGroupStatus(2);
            }else if(isAnchor && hasGroup){
                joinGroupInfo.setOpenGroupStatus(1);
            }
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorResponseStr) {

    }
}
