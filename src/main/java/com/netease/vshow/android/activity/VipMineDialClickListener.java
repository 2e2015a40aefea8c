/*
 * Opens the dialer prefilled with the customer-service number held by SVipMineActivity, which
 * VipMinePhoneCallback sets.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.netease.vshow.android.utils.Logger;

class VipMineDialClickListener implements View.OnClickListener {
    final SVipMineActivity activity;

    VipMineDialClickListener(final SVipMineActivity sVipMineActivity) {
        this.activity = sVipMineActivity;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(final View view) {
        // Uri.encode escapes characters such as spaces or '#' so the number survives inside the
        // tel: URI; ACTION_DIAL only prefills the dialer and does not place the call.
        final Uri uri = Uri.parse("tel:" + Uri.encode(this.activity.customerServicePhone));
        final Intent intent = new Intent("android.intent.action.DIAL", uri);
        Logger.debug("devlog", "ACTION_DIAL uri: " + uri.toString());
        this.activity.startActivity(intent);
    }
}
