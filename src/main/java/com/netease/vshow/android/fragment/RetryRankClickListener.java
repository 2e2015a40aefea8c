/*
 * Retry handler that reloads both rank pages, yesterday then today.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class RetryRankClickListener implements View.OnClickListener {
    
    final RankCardFragment fragment;
    
    RetryRankClickListener(RankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadRankPage(0);
        fragment.loadRankPage(1);
    }

}
