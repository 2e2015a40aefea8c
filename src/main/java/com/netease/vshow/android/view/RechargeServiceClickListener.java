/*
 * Opens RechargeServiceWebviewActivity from the stored context, passing the static
 * RechargeServiceButton.serviceUrl as the "url" extra.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.RechargeServiceWebviewActivity;

class RechargeServiceClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, RechargeServiceWebviewActivity.class);
        // The URL is read when the click happens, so the activity gets the current static value
        // rather than one captured at construction.
        intent.putExtra("url", RechargeServiceButton.serviceUrl);
        context.startActivity(intent);

    }

    RechargeServiceClickListener(RechargeServiceButton button, Context context) {
        this.button = button;
        this.context = context;
    }

    final RechargeServiceButton button;
    final Context context;
}
