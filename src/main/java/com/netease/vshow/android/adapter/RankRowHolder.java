/*
 * Caches the child views of one row in the sectioned ranking list. The holder is kept as the row's
 * tag so recycled rows are rebound without lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//直播间贡献榜ContributeRankSectionAdapter holder
class RankRowHolder {
    TextView rankIndexView;
    ImageView levelView;
    TextView nickView;
    TextView scoreView;
    ImageView dividerView;
    final ContributeRankSectionAdapter adapter;

    RankRowHolder(ContributeRankSectionAdapter contributeRankSectionAdapter) {
        this.adapter = contributeRankSectionAdapter;
    }
}
