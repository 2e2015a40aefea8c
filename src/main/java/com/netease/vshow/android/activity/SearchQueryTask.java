/*
 * Runnable that applies one keyword, set beforehand with setKeyword, to SearchActivity's views. A
 * blank keyword clears the results and shows the history list, or an empty state when there are no
 * saved keywords and no watch history. A non-blank keyword shows the result list with a loading
 * state and requests the search endpoint. The activity itself receives the array reply.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchQueryTask implements Runnable {
    /**
     * Must be set through setKeyword before each run.
     */
    private String keyword;
    final SearchActivity activity;

    SearchQueryTask(final SearchActivity sSearchActivity) {
        this.activity = sSearchActivity;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (StringUtils.isBlank(this.keyword)) {
            this.activity.queryAdapter.setAnchors(null);
            // The empty state appears only when both keywords and watchHistory are empty; if
            // either has entries, the history list is shown instead.
            if (this.activity.keywords.size() == 0 && this.activity.watchHistory.size() == 0) {
                this.activity.historyListView.setVisibility(View.INVISIBLE);
                this.activity.loadView.applyVisibility(0);
                this.activity.getResources().getString(R.string.search_no_search_history);
                this.activity.loadView.showEmpty();
                return;
            }
            this.activity.historyListView.setVisibility(View.VISIBLE);
            this.activity.loadView.hideAll();
            this.activity.loadingBar.setVisibility(View.INVISIBLE);
        }
        else {
            this.activity.historyListView.setVisibility(View.INVISIBLE);
            this.activity.queryListView.setVisibility(View.VISIBLE);
            this.activity.loadView.showLoading();
            try {
                // Encoding happens in place; if it throws, the unencoded keyword is still sent in
                // the request.
                this.keyword = URLEncoder.encode(this.keyword, "utf-8");
            }
            catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(ex);
            }
            // The activity is passed as the listener, so it handles the array reply and clears the
            // loading state.
            HttpHelper.getArray("http://www.streamsite.example/spe-data/api/family/search.htm?keyword=" + this.keyword, null, this.activity);
        }
    }
}
