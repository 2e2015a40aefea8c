/*
 * Shows a floating date label while the photo grid is flung and fades it out when scrolling stops.
 * While the label is visible, each scroll update sets its text to the modify time of the item just
 * after the first visible one.
 */
package com.netease.vshow.android.lib.photoselector;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.lib.photoselector.util.DateUtil;
import com.netease.vshow.android.yese.R;

class SelectedPhotoScrollListener implements AbsListView.OnScrollListener {
    final SelectedPhotoActivity activity;

    SelectedPhotoScrollListener(SelectedPhotoActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 0 is View.VISIBLE, so the date is only computed while the label is shown.
        if(this.activity.timeText.getVisibility() == 0) {
            // The index is clamped when the first visible item is the last one. With 10 items and
            // first visible 9, 9+1 equals the count, so index 9 is used.
            int index = firstVisibleItem + 1 == view.getAdapter().getCount()?view.getAdapter().getCount() - 1:firstVisibleItem + 1;
            ImageBean item = (ImageBean)view.getAdapter().getItem(index);
            // getItem returns null for the camera cell, so that cell leaves the text unchanged.
            if(item != null) {
                this.activity.timeText.setText(DateUtil.formatTime(item.modifyTime));
            }
        }

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_FLING. State 1 (touch scroll) changes
        // nothing, so the label appears only on a fling.
        if(scrollState == 0) {
            this.activity.timeText.setVisibility(View.GONE);
            this.activity.timeText.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.photoselector_alpha_to_zero));
        } else if(scrollState == 2) {
            this.activity.timeText.setVisibility(View.VISIBLE);
            this.activity.timeText.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.photoselector_alpha_to_one));
        }

    }
}
