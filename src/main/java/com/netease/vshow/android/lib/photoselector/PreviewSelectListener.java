/*
 * Toggles the check mark for the image on the current pager page and refreshes the confirm count
 * in the owning PreviewActivity.
 */
package com.netease.vshow.android.lib.photoselector;

import android.view.View;

import com.netease.vshow.android.yese.R;

class PreviewSelectListener implements View.OnClickListener {
	final PreviewActivity activity;

	PreviewSelectListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A set mark means the image is kept, so clearing it adds the image to selectedImages:
		// with 5 images and one cleared, the button shows 4.
		if (activity.checkImage.isSelected()) {
			activity.selectedImages.add(activity.imageList.get(activity.viewPager.getCurrentItem()));
			activity.checkImage.setSelected(false);
		} else {
			activity.selectedImages.remove(activity.imageList.get(activity.viewPager.getCurrentItem()));
			activity.checkImage.setSelected(true);
		}
		activity.confirmButton.setText(String.format(
				activity.getString(R.string.confirm_format),
				activity.imageList.size() - activity.selectedImages.size(), activity.count));
	}
}
