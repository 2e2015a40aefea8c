/*
 * Callbacks for the side of the speak switch that was chosen.
 */
package com.netease.vshow.android.mobilelive.view;

public interface SpeakSwitchListener {
    void onLeftSelected();

    void onRightSelected();
}
