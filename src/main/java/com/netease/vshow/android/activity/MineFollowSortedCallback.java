/*
 * Handles a page of followed users. It parses them, orders them with UserComparator and appends
 * them to MineFollowActivity's list. It then sets paging, stores the user count, and shows the
 * empty view when the anchor and user counts are both zero.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ResponseParser;

import java.util.ArrayList;
import java.util.Collections;

public class MineFollowSortedCallback implements ApiCallback {
    final MineFollowActivity activity;


    public MineFollowSortedCallback(MineFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {
        // Errors are only logged; the load view is left in whatever state it had.
        Logger.error(MineFollowActivity.TAG, "erroCode:" + code);
    }

    @Override
    public void onSuccess(String result) {
        ArrayList<User> users = ResponseParser.parseFollowUserList(activity, result);
        // Sorting happens per page, so the appended list is ordered within each page, not across
        // pages.
        Collections.sort(users, new UserComparator(this));
        activity.users.addAll(users);
        activity.userAdapter.notifyDataSetChanged();
        // Together with the check below, load-more stays on only when the total has reached 20 and
        // this page held at least 20 users.
        if (activity.users.size() < 20) {
            activity.listView.setLoadMoreEnabled(false);
        } else {
            activity.listView.setLoadMoreEnabled(true);
        }
        if (users == null || users.size() < 20) {
            activity.listView.setLoadMoreEnabled(false);
        }
        if (users != null) {
            // userPosition holds the total number of users loaded so far, not the size of this
            // page.
            activity.userPosition = activity.users.size();
        } else {
            activity.userPosition = 0;
        }
        activity.loadView.hideAll();
        if (activity.anchorPosition != -1 && activity.userPosition != -1
                && activity.anchorPosition + activity.userPosition == 0) {
            activity.loadView.showEmpty();
        }
    }
}
