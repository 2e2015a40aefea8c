package com.netease.vshow.android.lib.photoselector;

import android.os.AsyncTask;

/**
 * Re-encodes the photos and starts the upload off the UI thread; the upload's callbacks come
 * back on the UI thread.
 */
class UploadTask extends AsyncTask<Void, Void, Void> {
    final UploadPhotoActivity activity;

    UploadTask(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.submitMoments();
        return null;
    }
}
