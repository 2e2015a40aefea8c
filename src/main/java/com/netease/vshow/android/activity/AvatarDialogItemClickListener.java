/*
 * Handles a tap in the media selection dialog by first closing the dialog if it is still showing,
 * then handing the media item at the tapped position to the activity.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class AvatarDialogItemClickListener implements AdapterView.OnItemClickListener {
    final ChatGroupIntroEditAvatarActivity activity;

    AvatarDialogItemClickListener(ChatGroupIntroEditAvatarActivity chatGroupIntroEditAvatarActivity) {
        activity = chatGroupIntroEditAvatarActivity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (activity.mediaDialog.isShowing()) {
            activity.mediaDialog.dismiss();
		}
		
		activity.onMediaSelected(activity.mediaItems[position]);
	}
}
