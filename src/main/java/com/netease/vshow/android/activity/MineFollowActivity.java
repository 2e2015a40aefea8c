/*
 * Builds the followed-users screen around one XListView. refreshAll shows the loading view and
 * requests live anchors, with the reply going to a MineFollowCallback built with this activity.
 * After that, one of two methods sets up the list. initLiveGrid stacks a labelled two-column
 * anchor grid above a labelled user list through ContentConcatAdapter, and initOtherList puts the
 * users straight into the XListView. Either method then requests the current page of follows. The
 * anchors and users lists back the grid and list adapters.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.adapter.AnchorGridAdapter;
import com.netease.vshow.android.adapter.ContentConcatAdapter;
import com.netease.vshow.android.adapter.ContentItem;
import com.netease.vshow.android.adapter.FollowContentItem;
import com.netease.vshow.android.adapter.UserListAdapter;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.lib.xlistview.XListViewListener;
import com.netease.vshow.android.utils.HttpHelper;
import com.netease.vshow.android.utils.UserCardLoader;
import com.netease.vshow.android.view.FixedListView;
import com.netease.vshow.android.view.HeaderGridView;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MineFollowActivity extends BaseFragmentActivity implements XListViewListener {
    static final String TAG = MineFollowActivity.class.getSimpleName();

    private TextView titleView;

    XListView listView;
    private FixedListView otherListView;
    private HeaderGridView liveGridView;
    private FollowContentItem liveAdapter;
    private ContentConcatAdapter concatAdapter;
    UserListAdapter userAdapter;
    private AnchorGridAdapter anchorAdapter;
    LoadView loadView;

    final ArrayList<Anchor> anchors = new ArrayList<Anchor>();
    final ArrayList<User> users = new ArrayList<User>();
    /**
     * Sections handed to ContentConcatAdapter in display order: the anchor grid first, then the
     * user list.
     */
    private final ArrayList<ContentItem> adapters = new ArrayList<ContentItem>();

    private int page = 1;

    /**
     * Both start at -1, which is not a valid index in either list.
     */
    int userPosition = -1;
    int anchorPosition = -1;

    private View createLabelView(int labelId) {
        // Inflated without a parent, so the root layout params in the layout file are not applied;
        // the view is used as a header.
        View label = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mine_follow_label_layout, null);
        TextView labelView = (TextView) label.findViewById(R.id.mine_follow_tv_label);
        labelView.setText(labelId);
        return label;
    }

    private void loadFollows(int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("pageNo", page + "");
        params.put("pageSize", "20");

        HttpHelper.postForm("http://www.live-host.example/spe-data/api/follows.htm", params, HttpHelper.userAgentHeaders(this), new MineFollowSortedCallback(this));
    }

    /**
     * Only live anchors are requested here; follows are requested later by whichever init method
     * runs.
     */
    final void refreshAll() {
        loadView.showLoading();

        loadLiveAnchors();
    }

    final void initOtherList() {
        // Replaces userAdapter with a new adapter over the same users list. This layout has no
        // anchor grid and no labels.
        listView.setAdapter(userAdapter = new UserListAdapter(this, users));
        listView.setFooterDividersEnabled(false);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.dialog_with_white_theme_divider)));
        listView.setDividerHeight(1);
        // Here the XListView itself holds the users, so clicks go to MineFollowItemClickListener
        // rather than the offset listener.
        listView.setOnItemClickListener(new MineFollowItemClickListener(this));
        loadCurrentPage();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.setting_tv_title);
        titleView.setText(R.string.mine_follow_title);

        listView = (XListView) findViewById(R.id.mine_lv_follow);
        listView.setCacheColorHint(0);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setRetryListener(new MineFollowClickListener(this));
    }

    final void initLiveGrid() {
        liveGridView = new HeaderGridView(this);
        liveGridView.setCacheColorHint(0);
        liveGridView.setNumColumns(2);
        liveGridView.setGravity(Gravity.CENTER);
        liveGridView.setVerticalSpacing(7);
        liveGridView.addHeaderView(createLabelView(R.string.mine_live));
        liveGridView.setSelector(R.drawable.mine_follow_live_selector);
        liveGridView.setAdapter(anchorAdapter = new AnchorGridAdapter(this, anchors));
        liveGridView.setOnItemClickListener(new MineFollowAnchorClickListener(this));
        liveAdapter = new FollowContentItem(liveGridView);
        adapters.add(liveAdapter);

        otherListView = new FixedListView(this);
        otherListView.setCacheColorHint(0);
        // The label is a non-selectable header at position 0, so a clicked user's position is one
        // higher than its index in users.
        otherListView.addHeaderView(createLabelView(R.string.mine_other), null, false);
        otherListView.setHeaderDividersEnabled(false);
        // userAdapter now refers to this nested list's adapter.
        otherListView.setAdapter(userAdapter = new UserListAdapter(this, users));
        otherListView.setDivider(new ColorDrawable(getResources().getColor(R.color.dialog_with_white_theme_divider)));
        otherListView.setDividerHeight(1);
        FollowContentItem otherItem = new FollowContentItem(otherListView);
        adapters.add(otherItem);
        otherListView.setOnItemClickListener(new MineFollowItemOffsetListener(this));

        loadCurrentPage();

        // Must come after both sections are added, since the adapter is built over the adapters
        // list.
        concatAdapter = new ContentConcatAdapter(this, adapters);
        listView.setAdapter(concatAdapter);
        // The outer list has no divider; the nested user list draws its own 1-pixel dividers.
        listView.setDivider(null);
    }

    private void loadCurrentPage() {

        loadFollows(page);
    }

    private void loadLiveAnchors() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());

        HttpHelper.postForm("http://www.live-host.example/spe-data/api/followsForLiveAnchor.htm", params, HttpHelper.userAgentHeaders(this), new MineFollowCallback(this));
    }

    @Override
    public void onRefresh() {
    }

    protected void onUserClick(int userPosition) {
        // userPosition must already be an index into users; no header offset is removed here.
        User user = users.get(userPosition);
        new UserCardLoader(this, getSupportFragmentManager()).loadUserCard(user.getUserId(), false);
    }

    @Override
    public void onLoadMore() {
        // Advances page first, so from page 1 this fetches page 2.
        loadFollows(++page);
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

        setContentView(R.layout.activity_mine_follows);

        initViews();
        refreshAll();
    }
}
