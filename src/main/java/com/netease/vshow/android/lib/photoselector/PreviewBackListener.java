/*
 * Back button on the preview screen: it sets result code 0 (RESULT_CANCELED) and finishes the
 * activity.
 */
package com.netease.vshow.android.lib.photoselector;

import android.view.View;

class PreviewBackListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewBackListener(PreviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
