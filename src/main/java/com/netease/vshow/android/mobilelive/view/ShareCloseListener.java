/*
 * Dismisses the share popup when its close button is tapped.
 */
package com.netease.vshow.android.mobilelive.view;

import android.view.View;

/**
 * Close button of the share popup.
 */
class ShareCloseListener implements View.OnClickListener {
    final SharePopupWindow popup;

    ShareCloseListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
