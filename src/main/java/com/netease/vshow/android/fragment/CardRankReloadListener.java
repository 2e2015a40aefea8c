/*
 * Reloads both check-in ranking pages when the retry control is tapped.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class CardRankReloadListener implements View.OnClickListener
{
    final CardRankFragment fragment;

    CardRankReloadListener(CardRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Both requests are sent without waiting, and each response fills its own page.
        fragment.loadPage(0);
        fragment.loadPage(1);
    }
}
