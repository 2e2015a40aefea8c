/*
 * Reloads all three taiwan gift ranking pages when the retry control is tapped.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class TaiwanGiftRankReloadListener implements View.OnClickListener
    {
        final TaiwanGiftRankFragment fragment;

        TaiwanGiftRankReloadListener(TaiwanGiftRankFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // The three requests are sent at once, and each reply updates only the page that
            // matches its URL.
            fragment.loadPage(0);
            fragment.loadPage(1);
            fragment.loadPage(2);
        }
    }
