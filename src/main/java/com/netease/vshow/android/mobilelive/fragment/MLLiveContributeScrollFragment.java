/*
 * Shows a compact strip with the top contributors of the current live session for an
 * MLLiveActivity host. The fragment sends a current-rank request as a chat message and receives
 * the reply in onResponse. It keeps the parsed list in ranks and rebuilds the strip with
 * refreshRankList; when the list is empty, the strip shows the room user's own entry instead. A
 * timer created in onCreate fires every 30 seconds and is cancelled in onDestroy. Clicking the
 * strip logs the click, then releases the player when there are no ranks or opens the anchor
 * detail when there are.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.action.CurrentRankAction;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.RankJsonParser;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MLLiveContributeScrollFragment extends Fragment implements RequestCallback, View.OnClickListener {

    private MLLiveActivity liveActivity;
    /**
     * Row that holds the rank item views; refreshRankList clears and refills it, and the whole row
     * is the click target.
     */
    private ViewGroup container;
    /**
     * Caps the strip at three entries, however long the ranking is.
     */
    private final int maxItems = 3;
    private int itemWidth;
    /**
     * Null until the first successful currentRank reply. While it is null, refreshRankList draws
     * nothing and a click is treated as having no ranks.
     */
    private List<ContributeRank> ranks;
    private Timer timer;
    private TimerTask refreshTask;


    // Shows the current user's own entry when nobody has contributed yet.
    private void addSelfRankItem() {
        View view = LayoutInflater.from(liveActivity).inflate(R.layout.ml_live_cotribute_scroll_layout_item, null);
        CircleImageView avatar = (CircleImageView) view.findViewById(R.id.avatar);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView total = (TextView) view.findViewById(R.id.total);
        TextView index = (TextView) view.findViewById(R.id.index);
        name.setText(liveActivity.getRoomUser().getNick());
        // The total is cleared so the appended tip becomes its only text. The index is made
        // INVISIBLE rather than GONE, so the row keeps the same layout as a ranked row.
        total.setText("");
        index.setText("");
        index.setVisibility(View.INVISIBLE);
        String contributeStr = liveActivity.getResources().getString(R.string.ml_live_contribute_my_item_tip);
        SpannableString ss = new SpannableString(contributeStr);
        // The span covers the whole tip string, so all of it takes this colour.
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(0xfff442a0);
        ss.setSpan(redColorSpan, 0, contributeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        total.append(ss);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbUrl(liveActivity.getRoomUser().getAvatar(), 90, 90, 0), avatar);
        container.addView(view);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ViewGroup rootGroup = (ViewGroup) inflater.inflate(R.layout.ml_live_cotribute_scroll_fragment, null);
        container = (ViewGroup) rootGroup.findViewById(R.id.ml_live_contribute_scroll_layout);
        container.setOnClickListener(this);
        // Fixed item width of 53.66 dp, converted to pixels for this screen's density and handed
        // out through getItemWidth.
        itemWidth = DensityUtils.dpToPx(liveActivity, 53.660004F);
        return rootGroup;
    }

    public void refreshRankList() {
        if (ranks != null) {
            // The strip is rebuilt from scratch each time, so no stale rows remain. For example, a
            // list of 5 ranks gives 3 rows numbered 1, 2, 3, and a list of 2 gives rows 1 and 2.
            container.removeAllViews();
            ContributeRank rank = null;
            for (int i = 0; i < ranks.size() && i < maxItems; i++) {
                rank = ranks.get(i);
                View view = LayoutInflater.from(liveActivity).inflate(R.layout.ml_live_cotribute_scroll_layout_item, null);
                CircleImageView avatar = (CircleImageView) view.findViewById(R.id.avatar);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView total = (TextView) view.findViewById(R.id.total);
                TextView index = (TextView) view.findViewById(R.id.index);
                name.setText(rank.getNick());
                total.setText(String.valueOf(rank.getContributionValue()) + " " + getActivity().getResources().getString(R.string.bocoin));
                index.setText(String.valueOf(i + 1));
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbUrl(rank.getAvatar(), 90, 90, 0), avatar);
                container.addView(view);
            }

            // An empty but non-null list shows only the self row.
            if (ranks.size() < 1) {
                addSelfRankItem();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        liveActivity = (MLLiveActivity) activity;
        // Throws ClassCastException for any host other than MLLiveActivity; from here on, chat
        // replies reach onResponse.
        liveActivity.addChatMessage(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        timer = new Timer();
        refreshTask = new ScrollRefreshTask(this);
        // The first run comes 30 s after creation and then every 30 s, on the timer's background
        // thread.
        timer.scheduleAtFixedRate(refreshTask, 30 * 1000, 30 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onResponse(String action, int code, int recordNo, org.json.JSONObject response, org.json.JSONObject jsonError) throws org.json.JSONException {
        if (action.equals("currentRank")) {
            if (code == 200) {
                // Each successful reply replaces the whole list and redraws the strip.
                ranks = RankJsonParser.parseRankList(response.getJSONArray("currentRank"));
                refreshRankList();
            } else {
                Toast.makeText(liveActivity, response.getString("error"), Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void requestCurrentRank() {
        // Nothing is sent until the room is known, because the request needs its live id.
        if (liveActivity.getRoom() != null) {
            CurrentRankAction currentRankAction = new CurrentRankAction();
            currentRankAction.setLiveId(liveActivity.getRoom().getLiveId());
            liveActivity.sendChatMessage(currentRankAction.toString());
        }
    }

    public int getItemWidth() {
        return itemWidth;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ml_live_contribute_scroll_layout:
                AnchorStatsTracker.trackRankScrollClick();
                // A null list and an empty list are treated the same way.
                if (ranks == null || ranks.size() < 1) {
                    liveActivity.releasePlayer();
                } else {
                    liveActivity.showAnchorDetail();
                }
                break;
            default:
                break;
        }
    }
}
