/*
 * Closes the avatar editing screen on click by finishing the activity it was given.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class AvatarEditCloseListener implements View.OnClickListener {

    final ChatGroupIntroEditAvatarActivity activity;

    AvatarEditCloseListener(ChatGroupIntroEditAvatarActivity chatGroupIntroEditAvatarActivity) {
        activity = chatGroupIntroEditAvatarActivity;
    }

	@Override
	public void onClick(View v) {
        activity.finish();
	}

}
