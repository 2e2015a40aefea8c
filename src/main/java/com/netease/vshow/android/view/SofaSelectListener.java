package com.netease.vshow.android.view;

/**
 * A tap on the sofa counter icon of BoardSofaView.
 */
public interface SofaSelectListener {

	void onSelect();
}
