package com.netease.vshow.android.mobilelive.view;

/**
 * Listener for the speak switch given to MLSwitchSpeakView.setSwitchListener.
 */
public interface OnSwitchSelectListener extends SpeakSwitchListener {
}
