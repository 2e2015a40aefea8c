package com.netease.vshow.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.utils.DeviceUtils;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonClickListener(final SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(final View view) {
        final String keyword = this.activity.searchEdit.getText().toString();
        this.activity.submitSearch(keyword);
        DeviceUtils.hideSoftInput((Context)this.activity, (TextView)this.activity.searchEdit);
    }
}
