/*
 * Click handler that passes null to the room activity's showSpeakToUser and then calls the popup's
 * refreshTargetUser so it reflects the cleared target.
 */
package com.netease.vshow.android.view;

import android.view.View;

import com.netease.vshow.android.entity.SpeaktoUser;

class ClearSpeakTargetListener implements View.OnClickListener {
	final PrivateSpeakPopup owner;

	ClearSpeakTargetListener(PrivateSpeakPopup popup) {
		owner = popup;
	}

	@Override
	public void onClick(View view) {
		owner.roomActivity.showSpeakToUser((SpeaktoUser) null);
		owner.refreshTargetUser();
	}
}
