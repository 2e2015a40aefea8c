/*
 * Reacts to the speak panel's left/right switch and logs each side through AnchorStatsTracker. The
 * left side reinitialises the fragment's views; the right side refreshes the input hint. If the
 * message input has focus, the emoji button is hidden for left and shown for right.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.view.View;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.mobilelive.view.OnSwitchSelectListener;

class PanelStateListener
        implements OnSwitchSelectListener {
    final MLLiveSpeakFragment fragment;

    PanelStateListener(MLLiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    public void onLeftSelected() {
        AnchorStatsTracker.trackLeftSelected();
        this.fragment.initViews();
        if (this.fragment.messageInput.isFocused()) {
            this.fragment.emojiButton.setVisibility(View.GONE);
        }
    }

    public void onRightSelected() {
        AnchorStatsTracker.trackRightSelected();
        this.fragment.refreshInputHint();
        if (this.fragment.messageInput.isFocused()) {
            this.fragment.emojiButton.setVisibility(View.VISIBLE);
        }
    }
}
