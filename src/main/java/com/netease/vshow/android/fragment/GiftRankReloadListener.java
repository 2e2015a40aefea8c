/*
 * Reloads the day, week and month gift rankings when the retry control is tapped.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class GiftRankReloadListener implements View.OnClickListener
    {
        final GiftRankFragment fragment;

        GiftRankReloadListener(GiftRankFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // The three requests run at the same time, and each response fills only the page whose
            // URL it carries.
            fragment.loadPage(0);
            fragment.loadPage(1);
            fragment.loadPage(2);
        }
    }
