/*
 * Caches the child views of one contribution ranking row. The holder is stored as the row's tag so
 * recycled rows are rebound without lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//直播间贡献榜holder
class ContributeRankHolder {
    TextView rankIndexView;
    ImageView levelView;
    TextView nickView;
    TextView scoreView;
    ImageView dividerView;
    final ContributeRankAdapter adapter;

    ContributeRankHolder(ContributeRankAdapter contributeRankAdapter) {
        this.adapter = contributeRankAdapter;
    }
}
