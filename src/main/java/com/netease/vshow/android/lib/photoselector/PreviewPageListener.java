/*
 * Refreshes the preview screen when a page is selected: the check mark for that page's image, the
 * confirm button's count against activity.count, and the "page of total" title.
 */
package com.netease.vshow.android.lib.photoselector;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.netease.vshow.android.yese.R;

class PreviewPageListener implements ViewPager.OnPageChangeListener {
    final PreviewActivity activity;

    PreviewPageListener(PreviewActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        Log.e(this.activity.TAG, " post=" + position + " unSelected=" + this.activity.selectedImages.contains(this.activity.imageList.get(position)));
        // The check shows selected when the image is absent from selectedImages, so that list acts
        // as the deselected set.
        this.activity.checkImage.setSelected(!this.activity.selectedImages.contains(this.activity.imageList.get(position)));
        // The confirm count is imageList.size() minus selectedImages.size(). For example, 5
        // previewed images with 2 listed shows 3.
        this.activity.confirmButton.setText(String.format(this.activity.getString(R.string.confirm_format), new Object[]{Integer.valueOf(this.activity.imageList.size() - this.activity.selectedImages.size()), Integer.valueOf(this.activity.count)}));
        // position is zero-based, so the first of 4 pages shows 1 and 4.
        this.activity.titleText.setText(String.format(this.activity.getString(R.string.page_number_format), new Object[]{Integer.valueOf(position + 1), Integer.valueOf(this.activity.imageList.size())}));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int value) {
    }
}
