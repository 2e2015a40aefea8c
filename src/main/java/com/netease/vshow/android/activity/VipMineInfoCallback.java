/*
 * Fills three SVipMineActivity labels from a VIP info reply: privilege days left, current wealth
 * and rank. Each label is a number followed by a localized unit string; for example, 30 days
 * becomes "30" plus the svip_mine_day text.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

class VipMineInfoCallback implements ObjectResultListener {
    final SVipMineActivity activity;

    VipMineInfoCallback(final SVipMineActivity sVipMineActivity) {
        this.activity = sVipMineActivity;
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onFailure(final String url, final int statusCode, final Header[] headers, final Throwable throwable, final String response) {
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onSuccess(final String url, final int statusCode, final Header[] headers, final org.json.JSONObject jsonObject) {
        try {
            // A missing key throws at that point, so labels set before it keep their new text and
            // later ones keep their old text; wealthCurrent is read as a long.
            this.activity.rightInfoText.setText(jsonObject.getInt("privilegeExpireDays") + this.activity.getResources().getString(R.string.svip_mine_day));
            this.activity.wealthText.setText(jsonObject.getLong("wealthCurrent") + this.activity.getResources().getString(R.string.svip_mine_point));
            this.activity.rankText.setText(jsonObject.getInt("rank") + this.activity.getResources().getString(R.string.svip_mine_ming));
        }
        catch (org.json.JSONException ex) {
            ex.printStackTrace();
        }
    }
}
