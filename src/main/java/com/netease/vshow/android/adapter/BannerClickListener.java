/*
 * Handles taps on banner pages. It looks up the banner shown by the parent ViewPager and records a
 * tracking event. It then either opens the banner link in SpecialActivity or launches a room
 * through ActivityNavigator.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.Banner;
import com.netease.vshow.android.utils.ActivityNavigator;

class BannerClickListener implements View.OnClickListener {
        final BannerPagerAdapter pagerAdapter;

        BannerClickListener(BannerPagerAdapter pagerAdapter) {
            this.pagerAdapter = pagerAdapter;
        }

        @Override
        public void onClick(View arg0) {
            // The page index comes from the parent pager's current item, so the tapped view must
            // sit directly inside a ViewPager.
            int position = ((ViewPager) arg0.getParent()).getCurrentItem();
            Banner banner = pagerAdapter.banners.get(position);
            DATracker.getInstance().trackEvent("home_special", "首页", "首页专题");
            int dataType = banner.getDataType();
            int relateId = banner.getRoomId();
            // Type 0, or a room id of -1, opens the link page with its url and title. Types 1, 2
            // and 3 launch the room with modes 0, 1 and 2, and any other type does nothing.
            if (dataType == 0 || relateId == -1) {
                Intent intent = new Intent();
                intent.setClass(pagerAdapter.context, SpecialActivity.class);
                intent.putExtra("url", banner.getLink());
                intent.putExtra("title", banner.getTitle());
                pagerAdapter.context.startActivity(intent);
            } else if (dataType == 2 && relateId != -1) {
                ActivityNavigator.launchRoomByPlatform(pagerAdapter.context, relateId, 1, banner.getPlat());
            } else if (dataType == 1 && relateId != -1) {
                ActivityNavigator.launchRoomByPlatform(pagerAdapter.context, relateId, 0, banner.getPlat());				}
            else if (dataType == 3 && relateId != -1) {
                ActivityNavigator.launchRoomByPlatform(pagerAdapter.context, relateId, 2, banner.getPlat());
            }
        }
    }
