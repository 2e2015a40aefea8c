package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.GuardEntity;

/**
 * A tap on one guard of BoardGuardView; position counts guards only, not the badge.
 */
public interface GuardListener {

	void onGuardClick(int position, GuardEntity guard);
}
