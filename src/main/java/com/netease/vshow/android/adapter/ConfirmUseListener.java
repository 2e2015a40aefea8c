/*
 * Confirm button handler for the adapter's use-item dialog. It sends a use request for its item,
 * with the adapter as the result listener, and then closes the dialog.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

import com.loopj.android.http.RequestParams;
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
        // These are the same four login parameters that every request in this package sends. They
        // are read from LoginInfo when the button is clicked.
        RequestParams params = new RequestParams();

        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("userId", LoginInfo.getUserId());
        params.put("random", LoginInfo.getRandom());

        params.put("userItemId", item.getUserItemId());

        HttpHelper.getObject("http://www.videoshow.example/spe-data/api/item/useItem.htm", params, adapter);

        // The dialog closes as soon as the request is handed off. The refreshed list arrives
        // later, through the use-item branch of the adapter's onSuccess.
        dialog.dismiss();
    }

}
