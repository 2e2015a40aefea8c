/*
 * On click, opens the activity's media selection dialog. When the activity's media list is empty,
 * it shows a short hint toast instead, so the dialog never opens with nothing to pick.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

class AvatarMediaClickListener implements View.OnClickListener {
    final ChatGroupIntroEditAvatarActivity activity;

    AvatarMediaClickListener(ChatGroupIntroEditAvatarActivity chatGroupIntroEditAvatarActivity) {
        activity = chatGroupIntroEditAvatarActivity;
    }

	@Override
	public void onClick(View v) {
        if (activity.mediaList.size() == 0) {
            Toast.makeText(activity, activity
                            .getString(R.string.mine_edit_avatar_no_media_hint),
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.showMediaDialog();
        }
	}

}
