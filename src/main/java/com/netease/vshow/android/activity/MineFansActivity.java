/*
 * Shows a paged list of users fetched from the followeds endpoint. onCreate wires the XListView to
 * the users list, then refresh shows the loading view and requests the current page. Replies go to
 * a MineFansCallback built with this activity. Tapping an item opens that user's card, and the
 * load view's retry listener is also given this activity.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.adapter.UserListAdapter;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.lib.xlistview.XListViewListener;
import com.netease.vshow.android.utils.HttpHelper;
import com.netease.vshow.android.utils.UserCardLoader;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MineFansActivity extends BaseFragmentActivity implements XListViewListener {
    private TextView titleView;

    XListView listView;
    UserListAdapter adapter;
    LoadView loadView;

    /**
     * Backing list of the UserListAdapter; because the field is final, the adapter always sees the
     * same instance.
     */
    final ArrayList<User> users = new ArrayList<User>();

    /**
     * Page number of the last request, starting at 1. refresh reuses it and onLoadMore advances
     * it.
     */
    private int page = 1;

    void loadFollowed(int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        // Each request asks for 20 users on the given page, signed with the token, timestamp and
        // random value taken from LoginInfo.
        params.put("pageNo", page + "");
        params.put("pageSize", "20");
        HttpHelper.postForm("http://www.live-host.example/spe-data/api/followeds.htm", params, HttpHelper.userAgentHeaders(this), new MineFansCallback(this));
    }

    final void refresh() {
        loadView.showLoading();

        loadFollowed(page);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.setting_tv_title);
        titleView.setText(R.string.mine_followed_title);

        listView = (XListView) findViewById(R.id.mine_lv_followed);
        listView.setCacheColorHint(0);
        // Both pull gestures start disabled, so onRefresh and onLoadMore fire only if other code
        // enables them.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter = new UserListAdapter(this, users));
        listView.setOnItemClickListener(new MineFansItemClickListener(this));
        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setRetryListener(new MineFansClickListener(this));
    }

    @Override
    public void onRefresh() {
        // Pull-down only ends the refresh animation; it makes no new request.
        listView.stopRefresh();
    }

    protected void onUserClick(int userPosition) {
        User user = users.get(userPosition);
        new UserCardLoader(this, getSupportFragmentManager()).loadUserCard(user.getUserId(), false);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: from page 1 this requests page 2.
        loadFollowed(++page);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_followed);

        initViews();
        refresh();
    }
}
