/*
 * Runs the avatar activity's media grid refresh whenever this Runnable is executed, on whichever
 * thread executes it.
 */
package com.netease.vshow.android.activity;

class AvatarEditRunnable implements Runnable {

    final ChatGroupIntroEditAvatarActivity activity;

    AvatarEditRunnable(ChatGroupIntroEditAvatarActivity chatGroupIntroEditAvatarActivity) {
        activity = chatGroupIntroEditAvatarActivity;
    }

	@Override
	public void run() {
        activity.refreshMediaGrid();
	}

}
