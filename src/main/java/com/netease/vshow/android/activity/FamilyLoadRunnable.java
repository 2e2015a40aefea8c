/*
 * Toggles the login prompt dialog at the activity's popup anchor, then hides the login guide in
 * the speak fragment.
 */
package com.netease.vshow.android.activity;

class FamilyLoadRunnable implements Runnable {
    final FamilyActivity activity;

    FamilyLoadRunnable(FamilyActivity activity0) {
        super();
        activity = activity0;
    }

    @Override
    public void run() {
        activity.loginPromptDialog.toggle(activity.popupAnchor);
        activity.speakFragment.setLoginGuideVisible(false);
    }
}
