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
    private final List<GroupInfo> groups = new ArrayList<GroupInfo>();

    public void loadRecommendRooms(boolean isShowLoadingView) {
        refreshButton.startAnimation(rotateAnimation);

        if (isShowLoadingView)
            loadView.showLoading();
        com.b.a.a.D params = new com.b.a.a.D();
        params.a("userId", LoginInfo.getUserId());
        params.a("token", LoginInfo.getNewToken());
        params.a("timeStamp", LoginInfo.getTimestamp());
        params.a("random", LoginInfo.getRandom());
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
        listView.a((ListAdapter) null);

        refreshButton = (Button) findViewById(R.id.special_refresh_button);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anti_rotation);

        listView.a(com.handmark.pulltorefresh.library.j.f);
        listView.a(true, false).a(
                getResources().getString(R.string.pull_refresh_listview_pull_down_label));
        listView.a(true, false).b(
                getResources().getString(R.string.pull_refresh_listview_refreshing_label));
        listView.a(true, false).c(
                getResources().getString(R.string.pull_refresh_listview_release_label));
        listView.a(new ChatRecRefreshListener(this));

        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setRetryListener(new ChatRecClickListener(this));

        loadRecommendRooms(true);
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] header, Throwable throwable,
            String responseString) {
        refreshButton.clearAnimation();
        listView.o();
        loadView.showRetry();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] header, org.a.c response) {
        Logger.log(logTag, "response---->" + response.toString());
        try {
            refreshButton.clearAnimation();
            if (url.equals("http://mobile.example/chat/room/recommend.htm")) {
                if (response.i("respCode")
                        && response.d("respCode") == 200
                        && response.i("rooms")) {
                    groups.clear();
                    org.a.a_2 groupArray = response.e("rooms");
                    for (int i = 0; i < groupArray.a(); i++) {
                        GroupInfo group = new GroupInfo();
                        org.a.c groupObject = groupArray.d(i);
                        group.setGroupId(groupObject.h("id"));
                        group.setRoomId(groupObject.h("roomId"));
                        group.setGroupName(groupObject.h("name"));
                        group.setAvatar(groupObject.h("avatar"));
                        group.setGroupMaxSize(groupObject.h("memberSize"));
                        group.setGroupMemberCount(groupObject.h("count"));
                        groups.add(group);
                    }

                    if (groups.size() != 0) {
                        loadView.hideAll();
                        adapter = new GroupListAdapter(groups, context);
                        listView.a(adapter);
                    } else {
                        loadView.showEmpty();
                    }
                } else {
                    loadView.showRetry();
                }
            }
        } catch (org.a.b_2 e) {
            e.printStackTrace();
            refreshButton.clearAnimation();
            loadView.showRetry();
        }
        listView.o();
    }
}
