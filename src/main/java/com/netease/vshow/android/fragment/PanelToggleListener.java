/*
 * Click handler that flips the fragment's showBoard flag and then slides the board up when the
 * flag becomes true, or down when it becomes false.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class PanelToggleListener implements View.OnClickListener {

    final LiveBoardFragment fragment;

    PanelToggleListener(LiveBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showBoard = !fragment.showBoard;
        if (fragment.showBoard) {
            fragment.slideBoardUp();
        } else {
            fragment.slideBoardDown();
        }
    }
}
