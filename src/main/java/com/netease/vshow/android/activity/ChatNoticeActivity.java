/*
 * Shows a paged list of chat notices with pull-down refresh and pull-up paging, and sends delete
 * or accept/reject requests for single notices. onCreate wires the swipe list, its menu and
 * listeners, then calls loadInforms for the first page. List results come back to onSuccess or
 * onFailure on this activity. The informs list is shared with NoticeAdapter, and pageNo is shared
 * state: each request sends it, onSuccess clears the list when it is 1, and onSuccess increments
 * it after a non-empty page.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.adapter.NoticeAdapter;
import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.view.PullToRefreshSwipeListView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChatNoticeActivity extends BaseFragmentActivity implements ObjectResultListener {

    private static String logTag = "ChatNoticeActivity";

    Context context;
    PullToRefreshSwipeListView pullToRefreshList;
    private LoadView loadView;
    SwipeMenuListView swipeListView;
    NoticeAdapter adapter;
    FragmentManager fragmentManager;
    TextView titleText;

    private String groupId;
    GroupInform currentInform;
    int selectedPosition;
    private int pageSize = 15;
    /**
     * 1-based page number sent with every list request. It rises by one only after a page that
     * returned at least one notice, so pulling up after an empty or failed page asks for the same
     * page again.
     */
    int pageNo = 1;
    /**
     * Total reported by the server, kept across pages and shown in the title after the
     * chat_notice_num text, e.g. "(37)" when it is 37.
     */
    int totalSize = 0;
    /**
     * Handed to NoticeAdapter in onCreate; being final, the adapter and this activity always share
     * one list, so edits here followed by notifyDataSetChanged are what the rows show.
     */
    final List<GroupInform> informs = new ArrayList<GroupInform>();
    /**
     * From the FromChatIntroActivity intent extra; when true the list request also carries groupId
     * and goes to the group-scoped list endpoint.
     */
    private boolean fromChatIntro = false;
    final Handler handler = new ChatNoticeHandler(this);

    /**
     * The page argument only decides whether the loading view may show on a first-page load; the
     * request itself sends the pageNo field.
     */
    public void loadInforms(int page, boolean isShowLoadingView) {
        // every page is requested with the same page size so pages do not overlap
        if (page == 1) {
            if (isShowLoadingView)
                loadView.showLoading();
            pageSize = 15;
        } else {
            pageSize = 15;
        }
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // groupId is null here if the intent carried no groupId extra.
        if(fromChatIntro){
            params.put("groupId", groupId);
            HttpHelper.getObject("http://mobile.example/chat/inform/list.htm", params, this);
        }else{
            HttpHelper.getObject("http://mobile.example/chat/inform/page.htm", params, this);
        }    
    }

    /**
     * Deletes one notice by id; the result goes to a DeleteNoticeResponseHandler built with this
     * activity and the inform, not to onSuccess or onFailure below.
     */
    public void deleteInform(GroupInform inform) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("informId", inform.getId());
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        HttpHelper.getObject("http://mobile.example/chat/inform/delete.htm", params,
                new DeleteNoticeResponseHandler(this, inform));
    }

    /**
     * Sends an accept or reject decision: pass goes as a boolean and the notice's linkId is sent
     * as applyId. The result goes to a GroupNoticeResponseHandler built with this activity and the
     * inform.
     */
    public void handleInform(GroupInform inform, boolean pass) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("pass", Boolean.valueOf(pass));
        params.put("informId", inform.getId());
        params.put("applyId", inform.getLinkId());
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        HttpHelper.getObject("http://mobile.example/chat/inform/handle.htm", params, new GroupNoticeResponseHandler(this,
                inform));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_back_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_notice);
        fromChatIntro = this.getIntent().getBooleanExtra("FromChatIntroActivity", false);
        groupId = this.getIntent().getStringExtra("groupId");
        context = this;
        fragmentManager = getSupportFragmentManager();

        pullToRefreshList = (PullToRefreshSwipeListView) findViewById(R.id.chat_notice_listview);
        // BOTH enables pull-down refresh and pull-up paging; proxies taken with (false, true)
        // label the pull-up footer and (true, false) the pull-down header.
        pullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        pullToRefreshList.getLoadingLayoutProxy(false, true).setPullLabel(
                getResources().getString(R.string.pull_refresh_listview_pull_up_label));
        pullToRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getResources().getString(R.string.pull_refresh_listview_refreshing_label));
        pullToRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getResources().getString(R.string.pull_refresh_listview_release_label));
        pullToRefreshList.getLoadingLayoutProxy(true, false).setPullLabel(
                getResources().getString(R.string.pull_refresh_listview_pull_down_label));
        pullToRefreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getResources().getString(R.string.pull_refresh_listview_refreshing_label));
        pullToRefreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getResources().getString(R.string.pull_refresh_listview_release_label));
        pullToRefreshList.setOnRefreshListener(new NoticeRefreshListener(this));

        swipeListView = pullToRefreshList.getRefreshableView();
        NoticeMenuCreator menuCreator = new NoticeMenuCreator(this);
        swipeListView.setMenuCreator(menuCreator);
        swipeListView.setOnMenuItemClickListener(new NoticeMenuItemClickListener(this));
        swipeListView.setOnSwipeListener(new NoticeSwipeStateListener(this));
        pullToRefreshList.setOnItemClickListener(new ChatNoticeItemClickListener(this));
        titleText = (TextView) findViewById(R.id.mall_titlebar_tv_title);
        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setRetryListener(new ClearNoticeListener(this));

        adapter = new NoticeAdapter(context, informs, fragmentManager, handler);
        pullToRefreshList.setAdapter(adapter);

        loadInforms(pageNo, true);
    }

    /**
     * On page 1 nothing is listed yet, so the whole screen switches to the retry view; on later
     * pages the loaded rows stay and only a toast appears. pageNo is unchanged, so a retry asks
     * for the same page.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] header, Throwable throwable,
            String responseString) {
        if (pageNo == 1) {
            loadView.applyVisibility(0);
            loadView.showRetry();
        } else {
            final String info = getResources().getString(
                    R.string.data_get_fail_net_bad_toast);
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
        pullToRefreshList.onRefreshComplete();

    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] header, org.json.JSONObject response) {
        List<GroupInform> templist = new ArrayList<GroupInform>();
        // Clearing before parsing makes a first-page response replace the list, so a refresh never
        // stacks duplicates onto old rows.
        if (pageNo == 1) {
            informs.clear();
        }
        try {
            Logger.log(logTag, "response----->" + response);

            if (response.has("respCode")
                    && (response.getInt("respCode")) == 200) {
                // totalSize keeps its previous value when the field is absent or null.
                if (!response.isNull("totalSize")) {
                    totalSize = response.getInt("totalSize");
                }
                if (response.has("informs")) {
                    org.json.JSONArray informList = response.getJSONArray("informs");
                    for (int i = 0; i < informList.length(); i++) {
                        org.json.JSONObject informTemp = informList.getJSONObject(i);
                        GroupInform inform = new GroupInform();
                        // id, userId and type are required: getString throws JSONException when
                        // one is missing, which drops into the catch block below.
                        inform.setId(informTemp.getString("id"));
                        inform.setUserId(informTemp.getString("userId"));
                        inform.setType(informTemp.getString("type"));

                        if (informTemp.has("user")) {
                            org.json.JSONObject user = informTemp.getJSONObject("user");
                            inform.setUserName(user.getString("nick"));
                            inform.setUserAvatar(user.getString("avatar"));
                        }

                        if (informTemp.has("room")) {
                            org.json.JSONObject room = informTemp.getJSONObject("room");
                            inform.setGroupName(room.getString("name"));
                            inform.setGroupAvatar(room.getString("avatar"));
                        }

                        // The link object is read only when linkId is not "0" and a link object
                        // exists; otherwise extra and status stay unset.
                        if (informTemp.has("linkId")) {
                            inform.setLinkId(informTemp.getString("linkId"));
                            if (!informTemp.getString("linkId").equals("0")
                                    && informTemp.has("link")) {
                                org.json.JSONObject link = informTemp.getJSONObject("link");
                                if (link.has("extra"))
                                    inform.setExtra(link.getString("extra"));
                                if (link.has("status"))
                                    inform.setStatus(link.getString("status"));
                            }
                        }
                        informs.add(inform);
                        templist.add(inform);
                    }
                    // templist holds only this response's notices, so an empty page is caught even
                    // when earlier pages filled informs. Example: page 3 coming back empty leaves
                    // pageNo at 3 and shows the last-page toast, while an empty page 1 shows the
                    // empty view.
                    if (informs.size() == 0 || templist.size() == 0) {
                        if (pageNo == 1) {
                            loadView.showEmpty();
                        } else {
                            final String info = getResources().getString(
                                    R.string.chat_group_notice_toast_is_last_page);
                            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For example, 15 notices on page 1 make pageNo 2, so the next pull-up
                        // requests page 2.
                        pageNo++;
                        loadView.hideAll();
                        final String info = getResources().getString(
                                R.string.chat_notice_num);
                        titleText.setText(info + "(" + totalSize + ")");
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A missing errorMsg throws JSONException, which the catch block turns into the
                // same retry view or toast.
                String errorMsg = response.getString("errorMsg");
                if (pageNo == 1) {
                    loadView.applyVisibility(0);
                    loadView.showRetry();

                } else {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception while parsing is treated like a network failure: retry view on page 1,
            // toast on later pages.
            if (pageNo == 1) {
                loadView.applyVisibility(0);
                loadView.showRetry();
            } else {
                final String info = getResources().getString(
                        R.string.data_get_fail_net_bad_toast);
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        }
        // Runs on every path, so the pull indicator stops after failures too.
        pullToRefreshList.onRefreshComplete();
    }
}
