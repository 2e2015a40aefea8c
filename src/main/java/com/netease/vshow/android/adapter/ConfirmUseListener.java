package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

import com.b.a.a.D;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.UserItem;
import com.netease.vshow.android.http.HttpHelper;

class ConfirmUseListener implements View.OnClickListener {
    final UserItem item;
    final UserItemAdapter adapter;
    final Dialog dialog;

    ConfirmUseListener(UserItemAdapter adapter, UserItem item, Dialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        D params = new D();

        params.a("token", LoginInfo.getNewToken());
        params.a("timeStamp", LoginInfo.getTimestamp());
        params.a("userId", LoginInfo.getUserId());
        params.a("random", LoginInfo.getRandom());

        params.a("userItemId", item.getUserItemId());

        HttpHelper.getObject("http://www.videoshow.example/spe-data/api/item/useItem.htm", params, adapter);

        dialog.dismiss();
    }

}
