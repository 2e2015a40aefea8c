/*
 * Shows the login prompt dialog, through the owning chat fragment's fragment manager, whenever a
 * view reports that an action needs a logged-in user.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.view.LoginRequiredListener;

class LoginDialogListener implements LoginRequiredListener {
    final PublicChatFragment owner;

    LoginDialogListener(PublicChatFragment chatFragment) {
        owner = chatFragment;
    }

    @Override
    public void onLoginRequired() {
        LoginPromptDialog dialog = new LoginPromptDialog();
        dialog.show(owner.fragmentManager, "loginWindowDialogFragment");
    }
}
