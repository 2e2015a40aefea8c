package com.netease.vshow.android.mobilelive.view;

import com.netease.vshow.android.entity.GuardEntity;

/**
 * Told which guard cell of an MLGuardListView was tapped; an empty slot has no user id.
 */
interface GuardClickCallback {
    void onGuardClick(int position, GuardEntity entity);
}
