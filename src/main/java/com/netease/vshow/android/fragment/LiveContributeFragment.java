/*
 * Shows two contribution rankings in a room screen, a weekly list and a list for the current live
 * session, as pages of a ViewPager switched by a radio tab group. Ranks are requested as chat
 * actions sent through the RoomActivity, and the replies arrive in onMessage, which parses them
 * and hands them to the list adapters. onAttach must run first, because onCreate uses the activity
 * to build the weekly list and send the first requests. onCreateView then builds the current list
 * and wires the pager, and setLiveState decides whether the current page can be reached.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.CurrentAppLiveRankAction;
import com.netease.vshow.android.action.CurrentAppRankAction;
import com.netease.vshow.android.action.CurrentRankAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.ContributeRankAdapter;
import com.netease.vshow.android.adapter.ContributeRankSectionAdapter;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.lib.headerlistview.HeaderListView;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.utils.ParseUtils;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.view.ScrollableViewPager;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class LiveContributeFragment extends Fragment implements
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        RequestCallback {

    /**
     * Last parsed weekly ranks; only onMessage assigns it, so it is null until the first reply.
     */
    private List<ContributeRank> weeklyRanks;
    private List<ContributeRank> currentRanks;
    private ScrollableViewPager pager;
    private RadioGroup tabGroup;
    private RadioButton weeklyButton;
    private RadioButton currentButton;
    private RoomActivity activity;
    /**
     * weeklyListView and currentListLayout are package-visible because ContributePagerAdapter adds
     * them as the pager's pages and removes them again.
     */
    LiveBlurListView weeklyListView;
    RelativeLayout currentListLayout;
    private HeaderListView currentListView;
    private ContributeRankAdapter weeklyAdapter;
    private ContributeRankSectionAdapter currentAdapter;
    /**
     * Set only by setLiveState; while it is false, checking the current tab bounces back to the
     * weekly one.
     */
    private boolean isLive;
    private FrameLayout contentFrame;
    private boolean initialized;
    /**
     * Read by the pager adapter as its page count and also used as the offscreen limit, so with 2
     * both pages stay attached.
     */
    int pageCount = 2;

    // ADAPTERS

    private PagerAdapter pagerAdapter = new ContributePagerAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.live_mobile_contribute_fragment_layout, null);
        pager = (ScrollableViewPager) view
                .findViewById(R.id.live_contribute_pager);
        tabGroup = (RadioGroup) view.findViewById(R.id.live_contribute_radio_group);
        contentFrame = (FrameLayout) view
                .findViewById(R.id.live_contribute_framelayout);
        weeklyButton = (RadioButton) view
                .findViewById(R.id.live_contribute_weekly_btn);
        currentButton = (RadioButton) view
                .findViewById(R.id.live_contribute_current_btn);
        tabGroup.setOnCheckedChangeListener(this);
        pager.setOnPageChangeListener(this);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(pageCount);
        // Builds currentListLayout, which the adapter needs before it can show page 1.
        initCurrentHeader(inflater);
        return view;
    }

    /**
     * Re-sends all three rank requests via loadRanks.
     */
    public void refresh() {
        loadRanks();
    }

    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        // Throws ClassCastException if the host is not a RoomActivity.
        this.activity = (RoomActivity) pActivity;
        // Paired with the unregister in onDetach(); rank replies reach onMessage while registered.
        activity.addChatMessage(this);
        activity.onGiftCountChanged(12);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before refresh() so that weeklyAdapter exists when the first currentAppRank reply
        // reaches onMessage.
        initWeeklyList();
        refresh();
        initialized = false;
    }

    private void initWeeklyList() {
        // Sum of the tab margin and the nav height, used both for the spacer header and for the
        // blur start, so the first row begins that many pixels down.
        int topOffset = activity.getResources().getDimensionPixelSize(R.dimen.live_middle_rank_radio_group_tab_margin_top)
                + activity.getResources().getDimensionPixelSize(R.dimen.live_common_nav_height);
        weeklyListView = new LiveBlurListView(activity);
        weeklyListView.setHeaderBlurEnabled(false);
        weeklyListView.setFooterBlurEnabled(false);
        weeklyListView.setHeaderDividersEnabled(false);
        weeklyListView.setFooterDividersEnabled(false);
        View view = new View(activity);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, topOffset));  //设置视图高度，用来占位置
        weeklyListView.addHeaderView(view);  //把视图添加到列表头部
        weeklyListView.setBlurTopOffset(topOffset);  //设置背景高斯模糊, 背景开始的高度
        weeklyListView.setOnItemClickListener(this);
        weeklyListView.setBlurEnabled(false);
        weeklyListView.setDividerHeight(0);
        // weeklyRanks is set only by onMessage, so on a first onCreate the adapter starts without
        // ranks.
        if (weeklyRanks != null && weeklyRanks.size() > 0) {
            weeklyAdapter = new ContributeRankAdapter(activity, weeklyRanks);
        } else {
            weeklyAdapter = new ContributeRankAdapter(activity);
        }
        weeklyAdapter.setEmptyTip(activity.getResources().getString(R.string.live_mobile_contribute_empty_tip));
        weeklyListView.setAdapter(weeklyAdapter);
    }

    /**
     * Inflates the header layout but keeps only its inner RelativeLayout as page 1; the section
     * adapter's first list is filled later from currentAppLiveRank replies.
     */
    private void initCurrentHeader(LayoutInflater inflater) {

        View view = inflater.inflate(
                R.layout.live_mobile_contribute_current_all_header_layout, null);
        currentListLayout = (RelativeLayout) view
                .findViewById(R.id.live_mobile_contribute_all_current_listview_layout);
        currentListView = (HeaderListView) view
                .findViewById(R.id.live_mobile_contribute_all_current_listview);
        currentAdapter = new ContributeRankSectionAdapter(activity);
        currentAdapter
                .setEmptyTip(activity.getResources().getString(R.string.live_mobile_contribute_current_empty_tip));
        currentListView.setAdapter(currentAdapter);
    }

    /**
     * Needs onCreateView to have run, since it touches pager and currentButton. When live, it
     * enables swiping and restyles the current tab. When not live, it disables swiping, gives the
     * tab its unclickable background and white text, and jumps to page 0 without animation.
     */
    public void setLiveState(boolean liveState) {
        isLive = liveState;
        if (isLive) {
            pager.setScrollEnabled(true);
            currentButton.setClickable(true);
            currentButton
                    .setBackgroundResource(R.drawable.family_switch_nav_right_selector);
            currentButton
                    .setTextColor(activity
                            .getResources()
                            .getColorStateList(
                                    R.color.live_switch_nav_text_color));
        } else {
            pager.setScrollEnabled(false);
            currentButton
                    .setBackgroundResource(R.drawable.live_switch_nav_right_unclickable_bg);
            currentButton.setTextColor(Color.WHITE);
            pager.setCurrentItem(0, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Sends a currentAppLiveRank action for the room's live id. Nothing is sent when the room is
     * null, and any failure is only printed. onMessage uses the reply to fill the current list.
     */
    public void requestCurrentAppLiveRank() {
        try {
            if (activity.getRoom() != null) {
                CurrentAppLiveRankAction action = new CurrentAppLiveRankAction();
                action.setLiveId(activity.getRoom().getLiveId());
                activity.sendChatMessage(action.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the weekly ranks; it needs no room, so unlike the other two requests it is always
     * attempted.
     */
    public void requestCurrentAppRank() {
        try {
            CurrentAppRankAction action = new CurrentAppRankAction();
            activity.sendChatMessage(action.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a currentRank action; onMessage uses its reply only to show an error toast on failure.
     */
    public void requestCurrentRank() {
        try {
            if (activity.getRoom() != null) {
                CurrentRankAction action = new CurrentRankAction();
                action.setLiveId(activity.getRoom().getLiveId());
                activity.sendChatMessage(action.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches room replies by event type, where a status of 200 means success. On failure the
     * reply's error string is shown as a toast, and a missing error key throws JSONException to
     * the caller. Unknown event types are ignored.
     */
    @Override
    public void onMessage(String eventType, int status, int resultCode,
            JSONObject resultData, JSONObject requestObject)
            throws JSONException {
        if (eventType.equals("currentAppRank")) {
            if (status == 200) {
                // Replaces the weekly ranks and pushes them to the weekly adapter.
                weeklyRanks = ParseUtils.parseRanks(resultData
                        .getJSONArray("currentAppRank"));
                weeklyAdapter.setRankList(weeklyRanks);
            } else {
                Toast.makeText(activity, resultData.getString("error"),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (eventType.equals("currentAppLiveRank")) {
            if (status == 200) {
                currentRanks = ParseUtils.parseRanks(resultData
                        .getJSONArray("currentAppLiveRank"));
                currentAdapter.setFirstRankList(currentRanks);
            } else {
                Toast.makeText(activity, resultData.getString("error"),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (eventType.equals("currentRank")) {
            if (status != 200) {
                Toast.makeText(activity, resultData.getString("error"),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (eventType.equals("currentRankMsg")) {
            // A currentRankMsg success carries no ranks here; it triggers a fresh
            // currentAppLiveRank request so the current list is reloaded.
            if (status == 200) {
                requestCurrentAppLiveRank();
            } else {
                Toast.makeText(activity, resultData.getString("error"),
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (!initialized) {
            initialized = true;
        }
    }

    // Keeps the checked tab in step with the shown page.
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
    }

    /**
     * Sends the weekly, current-live and current rank requests in that order. Each request catches
     * its own errors, so one failing does not stop the others.
     */
    public void loadRanks() {
        try {
            requestCurrentAppRank();
            requestCurrentAppLiveRank();
            requestCurrentRank();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stops receiving room messages.
    @Override
    public void onDetach() {
        super.onDetach();
        activity.removeChatMessage(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // onPageSelected also checks tabs, so swiping the pager lands here too and re-sends the
        // requests for that tab.
        switch (checkedId) {
        case R.id.live_contribute_current_btn:
            DATracker.getInstance().trackEvent("live_contribute_current1",
                    "直播间", "场贡献");
            if (isLive) {
                if (pageCount > 1) {
                    pager.setCurrentItem(1, true);
                }
                requestCurrentAppLiveRank();
                requestCurrentRank();
            } else {
                // Re-checking the weekly tab fires this listener again with the weekly id, which
                // moves the pager to page 0 and requests weekly ranks. For example, tapping the
                // current tab while not live ends with the weekly tab checked, page 0 shown, one
                // toast and one currentAppRank request.
                weeklyButton.setChecked(true);
                Toast.makeText(
                        activity,
                        activity.getResources().getString(
                                R.string.live_mobile_contribute_not_live_toast),
                        Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.live_contribute_weekly_btn:
            DATracker.getInstance()
                    .trackEvent("live_contribute_week1", "直播间", "周贡献");
            pager.setCurrentItem(0, true);
            requestCurrentAppRank();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The list's adapter includes the spacer header, which has no item, so a click on
            // position 0 yields null and is ignored. Any exception from the click is swallowed.
            ContributeRank rank = (ContributeRank) parent.getAdapter().getItem(position);
            if (rank != null) {
                SpanUtils.openUserInfo(activity, rank.getUserId());
            }
        } catch (Exception e) {
        }
    }
}
