/*
 * Routes taps in the avatar option list: row 0 starts photo capture, and any other row calls photo
 * selection with its unshifted position, so a tap on row 2 passes 2.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class AvatarOptionItemClickListener implements AdapterView.OnItemClickListener {

    final ChatGroupIntroEditAvatarActivity activity;

    AvatarOptionItemClickListener(ChatGroupIntroEditAvatarActivity chatGroupIntroEditAvatarActivity) {
        activity = chatGroupIntroEditAvatarActivity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if(position == 0) {
            activity.takePhoto();
		} else {
            activity.selectPhoto(position);
		}
	}

}
