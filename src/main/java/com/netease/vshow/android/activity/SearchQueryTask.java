package com.netease.vshow.android.activity;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchQueryTask implements Runnable {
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
            this.activity.resultAdapter.setData(null);
            if (this.activity.historyList.size() == 0 && this.activity.hotList.size() == 0) {
                this.activity.historyLayout.setVisibility(4);
                this.activity.statusView.setType(0);
                this.activity.getResources().getString(R.string.search_no_search_history);
                this.activity.statusView.showEmpty();
                return;
            }
            this.activity.historyLayout.setVisibility(0);
            this.activity.statusView.hide();
            this.activity.noResultView.setVisibility(4);
        }
        else {
            this.activity.historyLayout.setVisibility(4);
            this.activity.resultListView.setVisibility(0);
            this.activity.statusView.showLoading();
            try {
                this.keyword = URLEncoder.encode(this.keyword, "utf-8");
            }
            catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(ex);
            }
            HttpHelper.getObject("http://www.streamsite.example/spe-data/api/family/search.htm?keyword=" + this.keyword, null, this.activity);
        }
    }
}
