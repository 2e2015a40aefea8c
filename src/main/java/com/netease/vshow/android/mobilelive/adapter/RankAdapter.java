package com.netease.vshow.android.mobilelive.adapter;

import android.content.Context;

import com.netease.vshow.android.adapter.ContributeRankAdapter;
import com.netease.vshow.android.entity.ContributeRank;

import java.util.List;

/**
 * Contribution rank list of the mobile live room; the rows and the empty tip are those of
 * ContributeRankAdapter.
 */
public class RankAdapter extends ContributeRankAdapter {

    public RankAdapter(Context context) {
        super(context);
    }

    public RankAdapter(Context context, List<ContributeRank> ranks) {
        super(context, ranks);
    }

    /**
     * Shows the new ranks at once.
     */
    public void setRanks(List<ContributeRank> ranks) {
        setRankList(ranks);
    }
}
