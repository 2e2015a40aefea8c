/*
 * Click handler for a dialog button: it saves the user through the given MineEditFragment and then
 * dismisses the dialog that holds the button.
 */
package com.netease.vshow.android.fragment;

import android.app.Dialog;
import android.view.View;

class ConfirmEditClickListener implements View.OnClickListener {

    final MineEditFragment panel;
    final Dialog dialog;
    
    ConfirmEditClickListener(MineEditFragment panel, Dialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        panel.saveUser();
        dialog.dismiss();
    }

}
