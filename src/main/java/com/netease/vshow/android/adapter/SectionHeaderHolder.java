/*
 * Caches the two title views of a ranking section header; the adapter toggles their visibility for
 * each section.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.TextView;

//直播间贡献榜ContributeRankSectionAdapter holder
class SectionHeaderHolder {
    View titleView;
    TextView titleText;
    final ContributeRankSectionAdapter adapter;

    SectionHeaderHolder(ContributeRankSectionAdapter contributeRankSectionAdapter) {
        this.adapter = contributeRankSectionAdapter;
    }
}
