/*
 * Closes the introduction editor when clicked, without setting a result, so the entered text is
 * dropped.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class IntroCloseListener implements View.OnClickListener {
    final MineEditIntroActivity activity;

    IntroCloseListener(MineEditIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
