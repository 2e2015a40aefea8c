/*
 * Keeps the gift popup's two tabs and its page indicator in step with the pager. Pages below
 * normalPageCount belong to the normal tab and the rest belong to the advanced tab.
 */
package com.netease.vshow.android.mobilelive.view;

import android.support.v4.view.ViewPager;

import com.netease.vshow.android.yese.R;

class GiftPageChangeListener implements ViewPager.OnPageChangeListener {

    final GiftPopupWindow giftPopup;

    GiftPageChangeListener(GiftPopupWindow gp) {
        this.giftPopup = gp;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with 2 normal and 2 advanced pages, position 3 highlights the advanced tab,
        // sets the indicator to 2 items and selects dot 1 (3 - 2).
        if (position < giftPopup.normalPageCount) {
            giftPopup.advancedGiftTab.setTextColor(giftPopup.activity.getResources().getColor(R.color.ml_live_gift_tab_text_normal));
            giftPopup.normalGiftTab.setTextColor(giftPopup.activity.getResources().getColor(R.color.ml_live_gift_tab_text_selected));
            // The item count is reset only when crossing between tabs changes it, so swiping
            // within one tab just moves the selected dot.
            if (giftPopup.indicator.getCount() != giftPopup.normalPageCount) {
                giftPopup.indicator.setItemCount(giftPopup.normalPageCount);
            }
            giftPopup.indicator.setSelectedIndex(position);

        } else {
            giftPopup.advancedGiftTab.setTextColor(giftPopup.activity.getResources().getColor(R.color.ml_live_gift_tab_text_selected));
            giftPopup.normalGiftTab.setTextColor(giftPopup.activity.getResources().getColor(R.color.ml_live_gift_tab_text_normal));
            if (giftPopup.indicator.getCount() != giftPopup.advancedPageCount) {
                giftPopup.indicator.setItemCount(giftPopup.advancedPageCount);
            }
            giftPopup.indicator.setSelectedIndex(position - giftPopup.normalPageCount);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
