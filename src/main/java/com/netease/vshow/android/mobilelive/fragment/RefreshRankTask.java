package com.netease.vshow.android.mobilelive.fragment;

import java.util.TimerTask;

/**
 * Requests both ranks again each minute. Runs on the Timer thread; sending a chat action is safe
 * from there.
 */
class RefreshRankTask extends TimerTask {
    final MLLiveContributeFragment fragment;

    RefreshRankTask(MLLiveContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestRanks();
    }
}
