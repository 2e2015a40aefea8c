package com.netease.vshow.android.view;

import android.view.View;

import com.netease.vshow.android.entity.SofaEntity;

/**
 * A tap on one seat goes to the owner's click listener with the seat's index.
 */
class SofaItemClickListener implements View.OnClickListener {
	final BoardSofaView view;
	final int position;
	final SofaEntity sofa;

	SofaItemClickListener(BoardSofaView view, int position, SofaEntity sofa) {
		this.view = view;
		this.position = position;
		this.sofa = sofa;
	}

	@Override
	public void onClick(View v) {
		if (view.clickListener != null) {
			view.clickListener.onSofaClick(position, sofa);
		}
	}
}
