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
    public void onSuccess(final String url, final int statusCode, final Header[] headers, final org.a.c jsonObject) {
        try {
            this.activity.rightInfoText.setText(jsonObject.d("privilegeExpireDays") + this.activity.getResources().getString(R.string.svip_mine_day));
            this.activity.wealthText.setText(jsonObject.g("wealthCurrent") + this.activity.getResources().getString(R.string.svip_mine_point));
            this.activity.rankText.setText(jsonObject.d("rank") + this.activity.getResources().getString(R.string.svip_mine_ming));
        }
        catch (org.a.b_2 ex) {
            ex.printStackTrace();
        }
    }
}
