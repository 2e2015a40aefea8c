/*
 * Shows two contributor rankings in a two-page pager with a matching radio tab bar: page 0 holds
 * the current ranking and page 1 the weekly ranking. Rank requests go out as chat messages through
 * the host RoomActivity. Replies come back through onResponse, which parses them and hands each
 * list to the matching RankAdapter. A pager swipe checks the matching radio button and a radio
 * check moves the pager, so the two stay in step. onAttach must run before onCreate because the
 * list views and adapters are built from the activity. A timer created in onCreate is cancelled in
 * onDestroy.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.app.Activity;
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
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.CurrentRankAction;
import com.netease.vshow.android.action.WeeklyRankAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.adapter.RankAdapter;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.utils.RankJsonParser;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.yese.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MLLiveContributeFragment extends Fragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, RequestCallback, ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * Host activity, set in onAttach; it carries every rank request and gives the full-screen and
     * playing state.
     */
    private RoomActivity roomActivity;
    private ViewPager viewPager;
    private RadioGroup rgContribute;
    /**
     * Last parsed weekly ranking; null until the first successful weeklyRank reply.
     */
    List<ContributeRank> weeklyRanks;
    /**
     * Last parsed current ranking; null until the first successful currentRank reply.
     */
    List<ContributeRank> currentRanks;
    /**
     * Index 0 is the current-ranking list and index 1 the weekly list; adapters and pager pages
     * use the same indices.
     */
    LiveBlurListView[] listViews;
    private RankAdapter[] adapters;
    private FrameLayout frameLayout;

    private Timer timer;
    private TimerTask refreshTask;
    /**
     * False until the first reply of any action arrives; onResponse uses it to set the starting
     * page once.
     */
    private boolean inited;
    /**
     * Pager adapter built around this fragment; it supplies the pager's pages.
     */
    private final PagerAdapter pageListener = new ContributePagerAdapter(this);

    private void initListViews() {
        roomActivity.getResources().getDimensionPixelSize(R.dimen.live_middle_radio_group_tab_margin_top);
        roomActivity.getResources().getDimensionPixelSize(R.dimen.live_common_nav_height);
        // Both adapters are always created, even with no data, so onResponse can call setRanks on
        // them without null checks. This needs roomActivity, so onAttach(Activity) must have run first.
        listViews = new LiveBlurListView[2];
        adapters = new RankAdapter[2];

        listViews[0] = new LiveBlurListView(roomActivity);
        listViews[0].setBlurEnabled(false);
        listViews[0].setOverscrollEnabled(false);
        listViews[0].setHeaderDividersEnabled(false);
        listViews[0].setFooterDividersEnabled(false);
        // A zero-height header row takes up no space but shifts every data row down by one, so row
        // index 1 holds the first rank (see onItemClick).
        View view = new View(roomActivity);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
        view.setLayoutParams(params);
        listViews[0].addHeaderView(view);

        listViews[0].setBlurRadius(0);

        listViews[1] = new LiveBlurListView(roomActivity);
        listViews[1].setBlurEnabled(false);
        listViews[1].setOverscrollEnabled(false);
        listViews[1].setHeaderDividersEnabled(false);
        listViews[1].setFooterDividersEnabled(false);
        view = new View(roomActivity);
        params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
        view.setLayoutParams(params);
        listViews[1].addHeaderView(view);

        listViews[1].setBlurRadius(0);

        listViews[0].setOnItemClickListener(this);
        listViews[1].setOnItemClickListener(this);

        listViews[0].setBlurHeaderEnabled(false);
        listViews[1].setBlurHeaderEnabled(false);

        listViews[0].setDividerHeight(0);
        listViews[1].setDividerHeight(0);

        // If data is already held, for example when the fragment is recreated after a reply, the
        // adapter starts with it; otherwise it starts empty and onResponse fills it.
        if (weeklyRanks != null && weeklyRanks.size() > 0)
            adapters[1] = new RankAdapter(roomActivity, weeklyRanks);
        else
            adapters[1] = new RankAdapter(roomActivity);
        listViews[1].setAdapter(adapters[1]);

        if (currentRanks != null && currentRanks.size() > 0) {
            adapters[0] = new RankAdapter(roomActivity, currentRanks);
        } else {
            adapters[0] = new RankAdapter(roomActivity);
        }
        listViews[0].setAdapter(adapters[0]);
    }


    /**
     * The weekly request is always sent, but the current one needs the room's live id and is sent
     * only when the room is known. Any exception from building or sending is printed and dropped.
     */
    public void requestRanks() {
        try {
            WeeklyRankAction weeklyRankAction = new WeeklyRankAction();
            roomActivity.sendChatMessage(weeklyRankAction.toString());
            if (roomActivity.getRoom() != null) {
                CurrentRankAction currentRankAction = new CurrentRankAction();
                currentRankAction.setLiveId(roomActivity.getRoom().getLiveId());
                roomActivity.sendChatMessage(currentRankAction.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container applies the XML root's layout params.
        View view = inflater.inflate(R.layout.ml_live_contribute_fragment, null);
        viewPager = (ViewPager) view.findViewById(R.id.live_contribute_pager);
        rgContribute = (RadioGroup) view.findViewById(R.id.live_contribute_radio_group);

        frameLayout = (FrameLayout) view.findViewById(R.id.live_contribute_framelayout);
        if (roomActivity.isChatEnabled()) {
        }
        view.findViewById(R.id.ml_live_contribute_go).setOnClickListener(this);
        rgContribute.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(pageListener);
        // A limit of 2 keeps both pages alive, so neither list is torn down when the tab changes.
        viewPager.setOffscreenPageLimit(2);
        // Opens on the current ranking during full-screen playback and on the weekly ranking
        // otherwise; onResponse repeats this choice once, when the first reply arrives.
        if (roomActivity.isFullScreen() && roomActivity.isPlaying()) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        return view;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with registerCallback in onAttach(Activity), so responses stop reaching this fragment.
        roomActivity.removeChatMessage(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the radio group's children are in page order. If the button wasn't already
        // checked, this fires onCheckedChanged, which logs the tab and sets the pager to the page
        // it is already on.
        RadioButton radio = (RadioButton) rgContribute.getChildAt(position);
        radio.setChecked(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Because the list has a header view, getAdapter returns a wrapping adapter whose item for
        // the header row is null, so header clicks are skipped. position counts the header, so the
        // first rank is tracked as 1.
        ContributeRank rank = (ContributeRank) parent.getAdapter().getItem(position);
        if (rank != null) {
            // The tracked tab comes from the pager's current page, not from which list was
            // clicked.
            if (viewPager.getCurrentItem() == 0) {
                AnchorStatsTracker.trackCurrentRankItem(position);
            } else if (viewPager.getCurrentItem() == 1) {
                AnchorStatsTracker.trackWeeklyRankItem(position);
            }
            SpanUtils.openUserInfo(roomActivity, rank.getUserId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.live_contribute_current_btn:
                AnchorStatsTracker.trackCurrentRankTab();
                if (roomActivity instanceof FamilyActivity) {
                    DATracker.getInstance().trackEvent("live_contribute_week2",
                            "家族房", "周贡献");
                } else {
                    DATracker.getInstance().trackEvent("live_contribute_week1",
                            "直播间", "周贡献");
                }

                // After moving to the page, the list jumps back to its top, but only when it has
                // entries.
                viewPager.setCurrentItem(0, true);
                if (currentRanks != null && currentRanks.size() > 0) {
                    listViews[0].setSelection(0);
                }
                break;
            case R.id.live_contribute_weekly_btn:
                AnchorStatsTracker.trackWeeklyRankTab();
                if (roomActivity instanceof FamilyActivity) {
                    DATracker.getInstance().trackEvent("live_contribute_current2",
                            "家族房", "场贡献");
                } else {
                    DATracker.getInstance().trackEvent("live_contribute_current1",
                            "直播间", "场贡献");
                }

                viewPager.setCurrentItem(1, true);
                if (weeklyRanks != null && weeklyRanks.size() > 0) {
                    listViews[1].setSelection(0);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a RoomActivity. From here on, replies reach
        // onResponse until onDetach.
        roomActivity = (RoomActivity) activity;
        roomActivity.addChatMessage(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListViews();


        // The first run comes 60 s after creation and then every 60 s, on the timer's own
        // background thread; the work itself is in RefreshRankTask.
        timer = new Timer();
        refreshTask = new RefreshRankTask(this);
        timer.scheduleAtFixedRate(refreshTask, 60 * 1000, 60 * 1000);
        inited = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further runs. A cancelled Timer can't be reused, so onCreate makes a
        // new one each time.
        timer.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The host must be an MLLiveActivity here, or the cast throws.
            case R.id.ml_live_contribute_go:
                ((MLLiveActivity) roomActivity).releasePlayer();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResponse(String action, int code, int recordNo, org.json.JSONObject response, org.json.JSONObject jsonError) throws org.json.JSONException {
        // Replies for other actions fall through to the starting-page check below.
        if (action.equals("currentRank")) {
            if (code == 200) {
                // A successful reply replaces the whole list. The adapter was created in
                // initListViews, so it is never null here.
                currentRanks = RankJsonParser.parseRankList(response.getJSONArray("currentRank"));
                adapters[0].setRanks(currentRanks);
            } else {
                // Error replies show the server's "error" text; if that key is missing, getString
                // throws JSONException out of this method.
                Toast.makeText(roomActivity, response.getString("error"), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("weeklyRank")) {
            if (code == 200) {
                weeklyRanks = RankJsonParser.parseRankList(response.getJSONArray("weeklyRank"));
                adapters[1].setRanks(weeklyRanks);
            } else {
                Toast.makeText(roomActivity, response.getString("error"), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("currentRankMsg")) {
            // A currentRankMsg notice carries no list. On success it only triggers a fresh
            // current-ranking request, whose reply then arrives as currentRank.
            if (code == 200) {
                requestCurrentRank();
            } else {
                Toast.makeText(roomActivity, response.getString("error"), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs once, on the first reply of any action, including unrelated ones. The catch drops
        // failures such as the pager not yet existing before the view is created.
        if (!inited) {
            inited = true;
            try {
                if (roomActivity.isFullScreen() && roomActivity.isPlaying()) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Asks only for the current ranking, and only when the room is known, as the second half of
     * requestRanks does.
     */
    public void requestCurrentRank() {
        try {
            if (roomActivity.getRoom() != null) {
                CurrentRankAction currentRankAction = new CurrentRankAction();
                currentRankAction.setLiveId(roomActivity.getRoom().getLiveId());
                roomActivity.sendChatMessage(currentRankAction.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
