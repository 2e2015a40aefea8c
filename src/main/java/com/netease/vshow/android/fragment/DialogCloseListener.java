/*
 * Dialog close callback for LiveBoardFragment that ignores the close event.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.view.DialogListener;

class DialogCloseListener implements DialogListener {

    final LiveBoardFragment fragment;

    DialogCloseListener(LiveBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
    }
}
