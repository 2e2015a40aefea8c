/*
 * Finishes the photo preview with a result. It copies the activity's imageList, removes every bean
 * equal to one in selectedImages, and returns the rest with RESULT_OK before closing the activity.
 */
package com.netease.vshow.android.lib.photoselector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;

import java.util.ArrayList;

/**
 * Confirms the preview: returns the images still checked under "EXTRA_DATA" with RESULT_OK.
 */
class ConfirmClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    ConfirmClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The copy leaves the activity's own list untouched. removeAll matches by
        // ImageBean.equals, that is by path, so every entry sharing a path with a selected bean is
        // dropped.
        ArrayList<ImageBean> kept = new ArrayList<ImageBean>(activity.imageList);
        kept.removeAll(activity.selectedImages);
        activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_DATA", kept));
        activity.finish();
    }
}
