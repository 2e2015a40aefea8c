package com.netease.vshow.android.mobilelive.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.view.AnchorInfoPopup;
import com.netease.vshow.android.mobilelive.view.AudiencePopupWindow;
import com.netease.vshow.android.mobilelive.view.ContributePopupWindow;
import com.netease.vshow.android.mobilelive.view.GiftPopupWindow;
import com.netease.vshow.android.mobilelive.view.ReportPopupWindow;
import com.netease.vshow.android.mobilelive.view.SharePopupWindow;

/**
 * Opens the mobile live room's bottom popups. The room keeps one popup at a time: the one showing
 * is dismissed first, and the new one is handed to the room so it can dismiss it later.
 */
public class AnchorCardHelper {

    private AnchorCardHelper() {
    }

    /**
     * The anchor card; it follows follow-state and guard changes while open.
     */
    public static void showCard(Activity host, View anchor) {
        MLLiveActivity activity = (MLLiveActivity) host;
        AnchorInfoPopup popup = new AnchorInfoPopup(activity);
        activity.getChatController().setListener(popup);
        show(activity, popup, anchor);
    }

    /**
     * The report button's card: the report popup for this room.
     */
    public static void dismissCard(Activity host, View anchor) {
        MLLiveActivity activity = (MLLiveActivity) host;
        show(activity, new ReportPopupWindow(activity), anchor);
    }

    /**
     * The gift panel; the gift controller reports balance and gift changes to it while open.
     */
    public static void showGiftPopup(MLLiveActivity activity, View anchor, int videoHeight) {
        GiftPopupWindow popup = new GiftPopupWindow(activity, videoHeight);
        activity.getGiftController().setListener(popup);
        show(activity, popup, anchor);
        popup.addLayoutListener();
    }

    public static void showAudience(MLLiveActivity activity, View anchor) {
        show(activity, new AudiencePopupWindow(activity), anchor);
    }

    public static void showShare(MLLiveActivity activity, View anchor) {
        show(activity, new SharePopupWindow(activity), anchor);
    }

    /**
     * The contribution ranks, from a tap on the rank strip.
     */
    public static void showDetail(MLLiveActivity activity, View anchor) {
        show(activity, new ContributePopupWindow(activity), anchor);
    }

    private static void show(MLLiveActivity activity, PopupWindow popup, View anchor) {
        activity.dismissPopupWindow();
        activity.setPopupWindow(popup);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
