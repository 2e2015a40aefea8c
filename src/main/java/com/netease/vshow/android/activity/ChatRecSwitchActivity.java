/*
 * Shows recommended chat rooms to visitors who are not logged in, with a search shortcut and a
 * button that reloads the list. onCreate wires the views and calls loadRecommendRooms, which picks
 * a personal or a public request by login state. Both answers reach onSuccess, which refills the
 * groups list and installs a new GroupListAdapter. Whenever the activity resumes with a logged-in
 * user, it opens ChatListActivity and finishes itself, so the screen only stays up for visitors.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

public class ChatRecSwitchActivity extends ObservableActivity implements View.OnClickListener, ObjectResultListener {
    private static final String logTag = ChatRecSwitchActivity.class.getName();
    private Context context;
    private ListView listView;
    private LoadView loadView;
    private TextView switchButton;
    /**
     * divider and hintLayout are set visible only in onSuccess after a non-empty room list, and
     * nothing here hides them again.
     */
    private View divider;
    private View hintLayout;

    private GroupListAdapter adapter;

    private final List<GroupInfo> groups = new ArrayList<GroupInfo>();

    /**
     * overridePendingTransition must follow startActivity for the fade to apply to this switch.
     */
    private void launchWithTransition(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void loadRecommendRooms() {
        loadView.showLoading();
        // logged-in users get personal recommendations, visitors the public list
        if (LoginInfo.isLogin()) {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("userId", LoginInfo.getUserId());
            params.put("token", LoginInfo.getNewToken());
            params.put("timeStamp", LoginInfo.getTimestamp());
            params.put("random", LoginInfo.getRandom());
            HttpHelper.getObject("http://mobile.example/chat/room/recommend.htm", params, this);
        } else {
            // The visitor request carries no parameters at all.
            HttpHelper.getObject("http://mobile.example/extra/group/recommend.htm", (com.loopj.android.http.RequestParams) null,
                    this);
        }
    }

    @Override
    protected void onLoginSucceeded(Intent data) {
    }

    @Override
    protected void onLogoutSucceeded(Intent data) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.chat_group_back_button:
                finish();
                break;
            case R.id.chat_search_button:
                launchWithTransition(new Intent(this, ChatSearchActivity.class));
                break;
            // Each reload replaces the whole list with the new answer.
            case R.id.chat_group_rec_switch:
                loadRecommendRooms();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_switch_reccommend);
        context = this;
        listView = (ListView) findViewById(R.id.chat_listview);
        // Starts without an adapter; one is set only after a successful, non-empty response.
        listView.setAdapter(null);
        switchButton = (TextView) findViewById(R.id.chat_group_rec_switch);
        divider = findViewById(R.id.divider);
        hintLayout = findViewById(R.id.chat_group_rec_hint_layout);

        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setRetryListener(new ChatRecSwitchClickListener(this));

        loadRecommendRooms();
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] header, Throwable throwable,
            String responseString) {
        // Any network failure replaces the screen with the retry view, even if rooms from an
        // earlier load are showing.
        loadView.showRetry();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first one right after onCreate, so a user who is
        // already logged in never stays here. finish() takes this screen off the back stack, so
        // pressing back in ChatListActivity does not return to it.
        if (LoginInfo.isLogin()) {
            launchWithTransition(new Intent(this, ChatListActivity.class));
            finish();
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] header, org.json.JSONObject response) {
        Logger.log(logTag, "response---->" + response.toString());
        try {
            // Answers from both endpoints are parsed the same way; responses from any other url
            // are ignored.
            if (url.equals("http://mobile.example/chat/room/recommend.htm")
                    || url.equals("http://mobile.example/extra/group/recommend.htm")) {
                // A 200 without rooms counts as empty, while any other respCode counts as a
                // failure and shows the retry view.
                if (response.has("respCode") && response.getInt("respCode") == 200) {
                    if (response.has("rooms")) {
                        groups.clear();
                        org.json.JSONArray groupArray = response.getJSONArray("rooms");
                        for (int i = 0; i < groupArray.length(); i++) {
                            GroupInfo group = new GroupInfo();
                            org.json.JSONObject groupObject = groupArray.getJSONObject(i);
                            // Every field is required; a missing one throws JSONException and
                            // lands in the catch block with the retry view.
                            group.setGroupId(groupObject.getString("id"));
                            group.setRoomId(groupObject.getString("roomId"));
                            group.setGroupName(groupObject.getString("name"));
                            group.setAvatar(groupObject.getString("avatar"));
                            group.setGroupMaxSize(groupObject.getString("memberSize"));
                            group.setGroupMemberCount(groupObject.getString("count"));
                            groups.add(group);
                        }
                        // The hint and divider appear together with the first non-empty list; an
                        // empty rooms array shows the empty view instead.
                        if (groups.size() != 0) {
                            loadView.hideAll();
                            hintLayout.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.VISIBLE);
                            adapter = new GroupListAdapter(groups, context);
                            listView.setAdapter(adapter);
                        } else {
                            loadView.showEmpty();
                        }
                    } else {
                        loadView.showEmpty();
                    }
                } else {
                    loadView.showRetry();
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            loadView.showRetry();
        }
    }
}
