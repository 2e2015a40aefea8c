/*
 * Opens the live room for a tapped grid item. The tapped position indexes activity.anchors, and
 * the anchor's room id and platform go to ActivityNavigator.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.yese.R;

class FamilyRoomItemClickListener implements AdapterView.OnItemClickListener {

	private final FamilyRoomListActivity activity;
	
	FamilyRoomItemClickListener(FamilyRoomListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Anchor anchor = activity.anchors.get(arg2);
		// The fade transition is applied right after the launch. activity.context must be an
		// Activity, or the cast throws ClassCastException.
		ActivityNavigator.launchRoomByPlatform(activity.context,
				anchor.getRoomId(), 1, anchor.getPlat());
		((Activity) activity.context).overridePendingTransition(
				R.anim.fade_in, R.anim.fade_out);
	}

}
