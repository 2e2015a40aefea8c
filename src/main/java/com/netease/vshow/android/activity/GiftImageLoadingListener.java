/*
 * Waits for a gift image to finish loading, then adds a combo animation for the given user and
 * gift using that bitmap; cancelled and failed loads add nothing.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.User;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GiftImageLoadingListener implements ImageLoadingListener {
    final FamilyActivity activity;
    final Gift gift;
    final int height;
    final User user;
    final int width;

    GiftImageLoadingListener(FamilyActivity activity0, User user0, Gift gift0, int width0, int height0) {
        super();
        activity = activity0;
        user = user0;
        gift = gift0;
        width = width0;
        height = height0;

    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // A null user or gift, or a zero width or height, skips the combo, so a zero-size request
        // never reaches the animation fragment.
        if (user != null && gift != null && width != 0 && height != 0) {
            activity.comboAnimationFragment2.addCombo(user, gift, width, height, arg2);
        }

    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {

    }
}
