/*
 * Retry handler for the main page. With a network, it starts one refresh of the banner and anchor
 * content, requests the home skin again and shows the loading view. Without a network, it clears
 * the refreshing flag, shows a toast and shows the retry view.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.NetworkUtil;
import com.netease.vshow.android.yese.R;

class NetworkRefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    NetworkRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(activity);
        if (isNetworkAvailable) {
            // isRefreshing stops reloads from overlapping. The skin request and the loading view
            // still run on repeated clicks.
            if (!activity.isRefreshing) {
                activity.isRefreshing = true;
                if (activity.banner.getVisibility() == View.VISIBLE) {
                    activity.banner.reload();
                }
                // Outside anchor mode, the indicator reloads its types. In anchor mode, only the
                // current tab's fragment is refreshed, using its stored value.
                if (!AppConfig.isAnchorMode) {
                    activity.anchorIndicateView.ensureDataLoaded();
                } else {
                    if (activity.anchorAdapter != null) {
                        activity.anchorAdapter.updateFragment(activity.currentTab, activity.tabScrollOffsets[activity.currentTab]);
                    }
                }
            }
            activity.requestHomeTopSkin();
            activity.loadView.showLoading();
        } else {
            activity.isRefreshing = false;
            String toastMsg = activity.getResources().getString(R.string.net_bad_toast);
            Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
            activity.loadView.showRetry();
        }
    }
}
