/*
 * Hides the recharge-gift view, then opens SpecialActivity with the first-pay gift page URL and a
 * localized title passed as extras.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.yese.R;

class VipMineGiftClickListener implements View.OnClickListener {
    final SVipMineActivity activity;

    VipMineGiftClickListener(final SVipMineActivity sVipMineActivity) {
        this.activity = sVipMineActivity;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(final View view) {
        // The view is hidden before navigating, so it stays hidden when the user returns unless
        // other code shows it again.
        this.activity.rechargeGiftView.setVisibility(View.INVISIBLE);
        final Intent intent = new Intent(this.activity, SpecialActivity.class);
        intent.putExtra("url", "http://www.streamsite.example/special/firstpaygift/");
        intent.putExtra("title", this.activity.getResources().getString(R.string.new_huge_gift));
        this.activity.startActivity(intent);
    }
}
