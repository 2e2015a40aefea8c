package com.netease.vshow.android.mobilelive.view;

import android.view.View;

import com.netease.vshow.android.entity.GuardEntity;

/**
 * One guard cell: hands its position and guard to the list's callback, if one is set.
 */
class GuardItemClickListener implements View.OnClickListener {
    final MLGuardListView listView;
    final int position;
    final GuardEntity entity;

    GuardItemClickListener(MLGuardListView listView, int position, GuardEntity entity) {
        this.listView = listView;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (listView.callback != null) {
            listView.callback.onGuardClick(position, entity);
        }
    }
}
