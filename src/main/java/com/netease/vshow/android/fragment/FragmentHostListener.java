/*
 * Keeps a reference to a LiveBoardFragment and answers sofa selection callbacks with an empty
 * onSelect, so a selection triggers nothing here.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.view.SofaSelectListener;

class FragmentHostListener implements SofaSelectListener {

    final LiveBoardFragment host;

    FragmentHostListener(LiveBoardFragment host) {
        this.host = host;
    }

    @Override
    public void onSelect() {
    }

}
