/*
 * On a search-button click, submits the current text of the activity's search field, then hides
 * the soft keyboard for that field. An empty field is passed on as an empty string.
 */
package com.netease.vshow.android.activity;

import android.view.View;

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
        DeviceUtils.hideSoftInput(this.activity, this.activity.searchEdit);
    }
}
