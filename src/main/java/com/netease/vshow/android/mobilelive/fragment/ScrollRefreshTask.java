package com.netease.vshow.android.mobilelive.fragment;

import java.util.TimerTask;

/**
 * Requests the current rank for the contribution strip every 30 s, from the Timer thread.
 */
class ScrollRefreshTask extends TimerTask {
    final MLLiveContributeScrollFragment fragment;

    ScrollRefreshTask(MLLiveContributeScrollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestCurrentRank();
    }
}
