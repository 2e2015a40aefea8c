/*
 * When a popup is dismissed, shows a new login prompt dialog through the owner fragment's
 * fragmentManager under the loginWindowDialogFragment tag.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.view.OnPopupDismissListener;

class LoginDialogCallback implements OnPopupDismissListener{

	final LiveGiftFragment owner;
    LoginDialogCallback(LiveGiftFragment owner){
        this.owner =owner;
    }
	@Override
	public void onDismiss() {
        new LoginPromptDialog().show(owner.fragmentManager,"loginWindowDialogFragment");
	}

}
