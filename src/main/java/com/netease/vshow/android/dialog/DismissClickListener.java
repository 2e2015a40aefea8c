/*
 * Closes the confirm dialog built by DiamondsDialog.showConfirmDialog when its negative button is
 * tapped, with no other effect.
 */
package com.netease.vshow.android.dialog;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final DiamondsDialog diamondsFragment;
    final Dialog dialog;

    DismissClickListener(DiamondsDialog diamondsFragment, Dialog dialog) {
        this.diamondsFragment = diamondsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
