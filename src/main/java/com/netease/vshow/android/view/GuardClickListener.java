package com.netease.vshow.android.view;

import android.view.View;

import com.netease.vshow.android.entity.GuardEntity;

/**
 * A tap on one guard entry goes to the owner's badge listener with the guard's index.
 */
class GuardClickListener implements View.OnClickListener {
	final BoardGuardView view;
	final int index;
	final GuardEntity entity;

	GuardClickListener(BoardGuardView view, int index, GuardEntity entity) {
		this.view = view;
		this.index = index;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (view.badgeListener != null) {
			view.badgeListener.onGuardClick(index, entity);
		}
	}
}
