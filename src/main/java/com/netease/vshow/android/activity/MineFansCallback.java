/*
 * Handles one page of the fans list. Parsed users are appended to MineFansActivity's list, the
 * adapter is refreshed, paging is switched on or off by the page size, and the load view moves
 * between retry, empty and hidden.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.ResponseParser;

import java.util.ArrayList;

public class MineFansCallback implements ApiCallback {
    final MineFansActivity activity;

    public MineFansCallback(MineFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {
        // Every error code shows the retry state, whatever its value.
        activity.loadView.showRetry();
    }

    @Override
    public void onSuccess(String result) {
        ArrayList<User> users = ResponseParser.parseFansList(activity, result);
        activity.users.addAll(users);
        activity.adapter.notifyDataSetChanged();
        // a full page of 20 means more may follow
        if (users != null && users.size() >= 20) {
            activity.listView.setLoadMoreEnabled(true);
        } else {
            activity.listView.setLoadMoreEnabled(false);
        }
        // Checks the accumulated list, so an empty later page still keeps earlier rows on screen.
        if (activity.users.size() == 0) {
            activity.loadView.showEmpty();
        } else {
            activity.loadView.hideAll();
        }
    }
}
