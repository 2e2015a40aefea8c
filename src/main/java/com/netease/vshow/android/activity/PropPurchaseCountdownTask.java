/*
 * Self-rescheduling countdown that rewrites the purchase screen's tip text through the activity's
 * handler every 1000 ms. Each run formats the remaining value as HTML with an image getter; once
 * it drops below zero the text shows zero, the qualification text is built from two resource
 * strings around the prop's favour level text, and no further run is posted.
 */
package com.netease.vshow.android.activity;

import android.text.Html;

import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.yese.R;

 public class PropPurchaseCountdownTask implements Runnable {
		final PropPurchaseActivity activity;
        private long remainingSeconds;

        public PropPurchaseCountdownTask(PropPurchaseActivity activity, long endTimeSeconds) {
                this.activity = activity;
                this.remainingSeconds = endTimeSeconds;
        }

        @Override
        public void run() {
                // Example: starting at 2500, runs show 2500, 1500 and 500; the value then becomes
                // -500 and the next run takes the final branch.
                if (remainingSeconds >= 0) {
                        activity.buyTipsText.setText(Html.fromHtml(activity.formatRemainTime(remainingSeconds), ImageUrlUtils.getImageGetter(activity.activity,
                                        R.dimen.mall_car_name), null));
                        remainingSeconds -= 1000L;
                        activity.handler.postDelayed(this, 1000L);
                } else {
                        remainingSeconds = 0;
                        activity.buyTipsText.setText(Html.fromHtml(activity.formatRemainTime(0), ImageUrlUtils.getImageGetter(activity.activity, R.dimen.mall_car_name), null));
                        String tips3 = activity.getResources().getString(R.string.mall_prop_purchase_activity_tip3) + "( " + activity.prop.getShopFavour().getLevelText() + " )"
                                        + activity.getResources().getString(R.string.mall_prop_purchase_activity_tip2);
                        activity.qualificationText.setText(tips3);
                }
        }
}
