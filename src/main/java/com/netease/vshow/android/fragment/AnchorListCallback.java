/*
 * Handles the reply to one anchor-list page request from MainAnchorFragment. On success it parses
 * the JSON array, merges the anchors into the fragment's list and shows the page. A later page
 * that comes back empty marks the last page instead. On failure it hides progress and shows the
 * retry view. It writes straight into the fragment's package-private state (anchors, loading,
 * lastPage, and pageNo through showPage) and reports to the fragment's AnchorPanelListener.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

/**
 * 主播列表回调
 */
class AnchorListCallback implements ArrayResultListener {

    final MainAnchorFragment fragment;
    /**
     * True for requests started by loadMore; those requests never switch the load view to its
     * empty state.
     */
    final boolean isRefresh;

    AnchorListCallback(MainAnchorFragment fragment,boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess2(String str, int statusCode, Header[] headers,
            org.json.JSONArray response) {

    	Logger.debug("MainAnchorFragment", "response----->" + response);
        int minSize = 0;
        // Page 1 replaces the list, so the old anchors are cleared before the new ones are merged
        // in.
        if (fragment.pageNo == 1) {
            minSize = 0;
            fragment.anchors.clear();
        } else {
            minSize = 1;
        }

        // the first page accepts an empty list, later pages need at least one item
        if (response.length() >= minSize) {
            // parseAnchors runs before addAnchors2, so a JSONException in any item adds nothing
            // from this reply. showPage is then skipped and pageNo does not advance.
            try {
                fragment.addAnchors2(fragment.parseAnchors(response));
                fragment.showPage();
                fragment.loadView.hideAll();
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
                String message = fragment
                        .getActivity()
                        .getResources()
                        .getString(R.string.toast_json_error);
                Toast.makeText(fragment.activity, message,
                        Toast.LENGTH_LONG).show();
                fragment.progressBar.setVisibility(View.INVISIBLE);
                // Setting loading keeps setUserVisibleHint and onStart from sending the same
                // request again on their own.
                fragment.loading = true;
                if (fragment.listener != null) {
                    fragment.listener.onLoadFailed(fragment.position, fragment);
                }
            }
        } else {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            // A later page with zero items means the previous page was the end. After this,
            // loadMore only shows a toast instead of requesting.
            fragment.lastPage = true;
            String message = fragment.getActivity().getResources()
                    .getString(R.string.chat_group_notice_toast_is_last_page);
            Toast.makeText(fragment.activity, message,
                    Toast.LENGTH_SHORT).show();
            if (fragment.listener != null) {
                fragment.listener.onHeightChanged(fragment.position, fragment, 0);
            }
        }
        // A first or reloaded page with zero items goes through showPage and hideAll above, and
        // then ends on the empty view here.
        if(!isRefresh && response.length() == 0){
        	fragment.loadView.showEmpty();
        }
    }

    @Override
    public void onFailure(String str, int statusCode, Header[] headers,
            Throwable throwable, String error) {
        Logger.debug("MainAnchorFragment", "onFailure----->" + error);
        fragment.progressBar.setVisibility(View.INVISIBLE);
        // With anchors already shown, loading stays true so visibility changes send no new
        // request. With an empty list it becomes false, so the next time the tab becomes visible
        // or starts, the load is tried again.
        if (fragment.anchors != null && fragment.anchors.size() > 0) {
            fragment.loading = true;
        } else {
            fragment.loading = false;
        }
        if (fragment.listener != null) {
            fragment.listener.onLoadFailed(fragment.position, fragment);
        }
        fragment.loadView.showRetry();
    }

}
