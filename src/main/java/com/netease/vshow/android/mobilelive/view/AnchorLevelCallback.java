/*
 * Receives the anchor-info response requested by AnchorInfoPopup and sets the popup's level badge.
 */
package com.netease.vshow.android.mobilelive.view;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;

import org.apache.http.Header;

/**
 * 获取主播等级的异步响应
 */
class AnchorLevelCallback implements ObjectResultListener {

    final AnchorInfoPopup popup;
    AnchorLevelCallback(AnchorInfoPopup popup) {
        this.popup = popup;
    }


    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String s1) {

    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, org.json.JSONObject jsonObject) {

        // A missing appAnchorLevel becomes -1, which getLevelIcon turns into 0.
        int level = JsonParamUtils.getIntOrDefault(jsonObject, "appAnchorLevel", -1);
        int icon = popup.getLevelIcon(level);
        // Icon 0 means no badge. The isShowing check skips responses that arrive after the popup
        // was dismissed.
        if (icon > 0 && popup.isShowing()) {
            popup.badge.setImageResource(icon);
        }
    }
}
