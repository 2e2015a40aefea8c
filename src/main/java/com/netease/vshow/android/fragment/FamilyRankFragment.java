/*
 * Shows two ranking lists, one of contributors and one of anchors, stacked in one frame, with a
 * radio group choosing which list is visible. onAttach must run before onCreate because initLists
 * builds both lists from the RoomActivity stored there. Rank requests go out as chat messages
 * through that activity, and results come back through onResponse, which is keyed by action name.
 * A timer clears both lists every minute and asks for fresh data. The list pages and rank lists
 * are shared with RankRefreshTask, which runs on the timer's thread.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.vshow.android.action.FamilyRankAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.ContributeRankAdapter;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.entity.FamilyRank;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.lib.xlistview.XListViewListener;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.utils.ParseUtils;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FamilyRankFragment extends Fragment implements OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, RequestCallback, XListViewListener {

    /**
     * Static, so every instance shares it. onCreate replaces it with resource strings that
     * onResponse later puts on the tab buttons.
     */
    private static String[] tabTitles = new String[]{
            "场贡献榜", "主播贡献榜"};
    private FrameLayout pagerContainer;
    private XListView contributeList;
    private XListView anchorList;

    private RadioGroup tabGroup;
    private RadioButton adminTabButton;
    private RadioButton otherTabButton;

    private ContributeRankAdapter contributeAdapter;
    private ContributeRankAdapter anchorAdapter;

    private int contributePage;
    private int anchorPage;
    /**
     * Page size used both as the request limit and as the threshold for whether more pages exist.
     */
    private int pageSize = 30;
    /**
     * 0 means the contributor list is shown and 1 the anchor list; onLoadMore uses this to choose
     * which request to send.
     */
    private int currentTab = 0;
    private RoomActivity roomActivity;
    /**
     * Null until the first response after a reset; onResponse uses null to tell a fresh load from
     * an appended page.
     */
    List<ContributeRank> contributeRanks;
    List<ContributeRank> anchorRanks;
    private Timer refreshTimer;
    private TimerTask refreshTask;

    /**
     * Appends each entry of pageList that is not already in oldList, keeping the old order. The
     * duplicate test uses ContributeRank.equals.
     */
    private void mergeRanks(List<ContributeRank> oldList, List<ContributeRank> pageList) {
        for (ContributeRank admin : pageList) {
            if (!oldList.contains(admin)) {
                oldList.add(admin);
            }
        }
    }

    private void initLists() {
        contributePage = 0;
        anchorPage = 0;
        contributeRanks = null;
        anchorRanks = null;
        // Both lists get a blank header of this height, so their first rows start below the tab
        // bar and navigation bar.
        float topHeight = roomActivity.getResources().getDimension(R.dimen.live_middle_rank_radio_group_tab_margin_top) + roomActivity.getResources().getDimension(R.dimen.live_common_nav_height);

        contributeList = new LiveBlurListView(roomActivity);
        contributeAdapter = new ContributeRankAdapter(roomActivity);
        contributeList.setOnItemClickListener(this);
        contributeList.setPullRefreshEnable(false);
        contributeList.setPullLoadEnable(false);
        contributeList.setXListViewListener(this);
        contributeList.setHeaderDividersEnabled(false);
        contributeList.setFooterDividersEnabled(false);
        contributeList.getFooterView().setHintTextColor(Color.WHITE);
        View headerView1 = new View(roomActivity);
        headerView1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) topHeight));
        contributeList.addHeaderView(headerView1);
        contributeList.setAdapter(contributeAdapter);

        anchorList = new LiveBlurListView(roomActivity);
        anchorAdapter = new ContributeRankAdapter(roomActivity);
        anchorAdapter.setAnchorMode(true);
        anchorList.setOnItemClickListener(this);
        anchorList.setPullRefreshEnable(false);
        anchorList.setXListViewListener(this);
        anchorList.setPullLoadEnable(false);
        anchorList.setHeaderDividersEnabled(false);
        anchorList.setFooterDividersEnabled(false);
        anchorList.getFooterView().setHintTextColor(Color.WHITE);

        contributeList.setDividerHeight(0);
        anchorList.setDividerHeight(0);

        View headerView2 = new View(roomActivity);
        headerView2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) topHeight));
        anchorList.addHeaderView(headerView2);
        anchorList.setAdapter(anchorAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.family_rank_fragment, null);

        pagerContainer = (FrameLayout) view.findViewById(R.id.family_rank_pager);
        tabGroup = (RadioGroup) view.findViewById(R.id.family_rank_radio_group);
        tabGroup.setOnCheckedChangeListener(this);
        adminTabButton = (RadioButton) view.findViewById(R.id.family_rank_admin_btn);
        otherTabButton = (RadioButton) view.findViewById(R.id.family_rank_other_btn);

        // Both lists fill the same frame; the anchor list starts hidden so that only the first
        // tab's list shows.
        anchorList.setVisibility(View.INVISIBLE);
        pagerContainer.addView(contributeList);
        pagerContainer.addView(anchorList);

        return view;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a RoomActivity, or the cast throws ClassCastException. The callback
        // registered here is removed in onDetach().
        roomActivity = (RoomActivity) activity;
        // Registers this fragment as a callback with the room activity, so onResponse receives
        // rank results; onDetach removes it.
        roomActivity.addChatMessage(this);
        roomActivity.onGiftCountChanged(11);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs roomActivity, which onAttach has already set.
        initLists();
        refreshTimer = new Timer();
        refreshTask = new RankRefreshTask(this);
        // Starts the first refresh one minute after creation and repeats every minute until
        // onDestroy cancels the timer.
        refreshTimer.scheduleAtFixedRate(refreshTask, 1000 * 60, 1000 * 60);
        tabTitles = new String[2];
        tabTitles[0] = getActivity().getResources().getString(R.string.live_day_contribute);
        tabTitles[1] = getActivity().getResources().getString(R.string.live_anchor_list);
    }


    @Override
    public void onResponse(String action, int error, int id, JSONObject data, JSONObject args) throws JSONException {
        // Only successful responses, with error code 200, are handled; anything else is ignored.
        if (action.equals("currentRank2") && error == 200) {
            adminTabButton.setText(tabTitles[0]);
            List<ContributeRank> newRanks = ParseUtils.parseContributeRanks(data.getJSONArray("currentRank"));
            // A non-null list means this is a later page, so it is merged and the footer loading
            // ends. A null list means a fresh load, which replaces it and enables pull-up loading.
            if (contributeRanks != null) {
                mergeRanks(contributeRanks, newRanks);
                contributeList.stopLoadMore();
            } else {
                contributeRanks = newRanks;
                contributeList.setPullLoadEnable(true);
            }
            // A short page ends paging: for example, 12 results against a page size of 30 disable
            // load-more, while exactly 30 keep it on.
            if (newRanks.size() < pageSize)
                contributeList.setPullLoadEnable(false);
            contributePage++;
            // The displayed list is cut to its first 8 entries as a subList view; for example, 30
            // results show ranks 1 to 8.
            if (contributeRanks.size() > 8)
                contributeRanks = contributeRanks.subList(0, 8);

            contributeAdapter.setRankList(contributeRanks);
        } else if (action.equals("cAnchorRank") && error == 200) {
            otherTabButton.setText(tabTitles[1]);
            List<ContributeRank> newRanks = ParseUtils.parseContributeRanks(data.getJSONArray("currentRank"));
            if (anchorRanks != null) {
                mergeRanks(anchorRanks, newRanks);
                anchorList.stopLoadMore();
            } else {
                anchorRanks = newRanks;
                anchorList.setPullLoadEnable(true);
            }
            if (newRanks.size() < pageSize) {
                anchorList.setPullLoadEnable(false);
            }
            anchorPage++;
            if (anchorRanks.size() > 8)
                anchorRanks = anchorRanks.subList(0, 8);
            anchorAdapter.setRankList(anchorRanks);
        }
    }

    @Override
    public void onLoadMore() {
        // The start offset is the page size times the pages already received, so after one page of
        // 30 the next request starts at 30.
        if (currentTab == 0) {
            FamilyRankAction action = new FamilyRankAction();
            action.setAction("currentRank2");
            action.setLimit(pageSize);
            action.setStart(pageSize * contributePage);
            roomActivity.sendChatMessage(action.toString());
        } else if (currentTab == 1) {
            FamilyRankAction action = new FamilyRankAction();
            action.setAction("cAnchorRank");
            action.setLimit(pageSize);
            action.setStart(pageSize * anchorPage);
            roomActivity.sendChatMessage(action.toString());
        }
    }

    /**
     * Requests the first page of both rankings with no start offset, tagged with the current live
     * id when a room is known. The timer task calls this after clearing both lists.
     */
    public void requestRanks() {
        FamilyRankAction action = new FamilyRankAction();
        action.setAction("currentRank2");
        action.setLimit(pageSize);
        if (roomActivity.getRoom() != null) {
            action.setRoomEventId(roomActivity.getRoom().getLiveId());
        }
        roomActivity.sendChatMessage(action.toString());

        FamilyRankAction action2 = new FamilyRankAction();
        action2.setAction("cAnchorRank");
        action2.setLimit(pageSize);
        if (roomActivity.getRoom() != null) {
            action2.setRoomEventId(roomActivity.getRoom().getLiveId());
        }
        roomActivity.sendChatMessage(action2.toString());
    }


    @Override
    public void onDetach() {
        super.onDetach();
        roomActivity.removeChatMessage(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.family_rank_admin_btn:
                // Acts only when the tab actually changes: it swaps which list is visible and
                // scrolls the newly shown list back to its first row if it has entries.
                if (currentTab != 0) {
                    currentTab = 0;
                    contributeList.setVisibility(View.VISIBLE);
                    anchorList.setVisibility(View.INVISIBLE);
                    if (contributeRanks != null && contributeRanks.size() > 0) {
                        contributeList.setSelection(0);
                    }
                }
                break;
            case R.id.family_rank_other_btn:
                if (currentTab != 1) {
                    currentTab = 1;
                    contributeList.setVisibility(View.INVISIBLE);
                    anchorList.setVisibility(View.VISIBLE);
                    if (anchorRanks != null && anchorRanks.size() > 0) {
                        anchorList.setSelection(0);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Any exception from getting or casting the item is swallowed, so a click that does
            // not resolve to a FamilyRank does nothing.
            FamilyRank ranker = (FamilyRank) parent.getAdapter().getItem(position);
            if (ranker != null) {
                SpanUtils.openUserInfo(roomActivity, String.valueOf(ranker.getUserId()));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops future refresh runs.
        refreshTimer.cancel();
    }

}
