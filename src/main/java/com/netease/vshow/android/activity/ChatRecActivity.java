/*
 * Shows a pull-down-refreshable list of recommended chat rooms for the logged-in user. onCreate
 * sets up the list, the spinning refresh button and a retry view, then calls loadRecommendRooms.
 * The HTTP layer reports to onSuccess or onFailure here, and both stop the spin and the pull
 * indicator. Each successful response rebuilds the groups list and installs a fresh
 * GroupListAdapter over it.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.vshow.android.adapter.GroupListAdapter;
import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChatRecActivity extends BaseActivity implements View.OnClickListener, ObjectResultListener {
    private static final String logTag = ChatRecActivity.class.getName();
    private Context context;
    private PullToRefreshListView listView;
    private Button refreshButton;
    private LoadView loadView;
    private GroupListAdapter adapter;
    private Animation rotateAnimation;
    /**
     * Cleared and refilled on each accepted response; each adapter built in onSuccess wraps this
     * same list.
     */
    private final List<GroupInfo> groups = new ArrayList<GroupInfo>();

    /**
     * The button spins from here until a callback clears it. With isShowLoadingView false, the
     * current rows stay visible during the request.
     */
    public void loadRecommendRooms(boolean isShowLoadingView) {
        refreshButton.startAnimation(rotateAnimation);

        if (isShowLoadingView)
            loadView.showLoading();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        HttpHelper.getObject("http://mobile.example/chat/room/recommend.htm", params, this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.chat_back_button:
                finish();
                break;
            case R.id.special_refresh_button:
                loadRecommendRooms(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_reccommend);
        context = this;
        listView = (PullToRefreshListView) findViewById(R.id.chat_listview);
        // No adapter is set until the first successful, non-empty response.
        listView.setAdapter((ListAdapter) null);

        refreshButton = (Button) findViewById(R.id.special_refresh_button);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anti_rotation);

        // Only pull-down is enabled, so only the header proxy (true, false) gets labels.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        listView.getLoadingLayoutProxy(true, false).setPullLabel(
                getResources().getString(R.string.pull_refresh_listview_pull_down_label));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getResources().getString(R.string.pull_refresh_listview_refreshing_label));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getResources().getString(R.string.pull_refresh_listview_release_label));
        listView.setOnRefreshListener(new ChatRecRefreshListener(this));

        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setRetryListener(new ChatRecClickListener(this));

        loadRecommendRooms(true);
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] header, Throwable throwable,
            String responseString) {
        // Any network failure shows the retry view, even when rows from an earlier load are on
        // screen.
        refreshButton.clearAnimation();
        listView.onRefreshComplete();
        loadView.showRetry();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] header, org.json.JSONObject response) {
        Logger.log(logTag, "response---->" + response.toString());
        try {
            refreshButton.clearAnimation();
            // Only the recommend response is parsed; any other url skips parsing but still ends
            // the pull refresh below.
            if (url.equals("http://mobile.example/chat/room/recommend.htm")) {
                // A non-200 respCode or a missing rooms array shows the retry view and leaves the
                // earlier list in place.
                if (response.has("respCode")
                        && response.getInt("respCode") == 200
                        && response.has("rooms")) {
                    groups.clear();
                    org.json.JSONArray groupArray = response.getJSONArray("rooms");
                    for (int i = 0; i < groupArray.length(); i++) {
                        GroupInfo group = new GroupInfo();
                        org.json.JSONObject groupObject = groupArray.getJSONObject(i);
                        // Every field is required; a missing one throws JSONException, which the
                        // catch block answers with the retry view.
                        group.setGroupId(groupObject.getString("id"));
                        group.setRoomId(groupObject.getString("roomId"));
                        group.setGroupName(groupObject.getString("name"));
                        group.setAvatar(groupObject.getString("avatar"));
                        group.setGroupMaxSize(groupObject.getString("memberSize"));
                        group.setGroupMemberCount(groupObject.getString("count"));
                        groups.add(group);
                    }

                    // A new adapter is set on each success rather than notifying the old one; an
                    // empty rooms array shows the empty view instead.
                    if (groups.size() != 0) {
                        loadView.hideAll();
                        adapter = new GroupListAdapter(groups, context);
                        listView.setAdapter(adapter);
                    } else {
                        loadView.showEmpty();
                    }
                } else {
                    loadView.showRetry();
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            refreshButton.clearAnimation();
            loadView.showRetry();
        }
        // Runs after success, rejected responses and parse errors alike, so the pull indicator
        // always stops.
        listView.onRefreshComplete();
    }
}
