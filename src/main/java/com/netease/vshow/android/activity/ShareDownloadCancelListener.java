/*
 * Weibo SDK download listener for ShareActivity: when a download is cancelled, it shows a short
 * download-cancelled toast and does nothing else.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.yese.R;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

class ShareDownloadCancelListener implements IWeiboDownloadListener {
    final ShareActivity activity;

    ShareDownloadCancelListener(final ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override // com.sina.weibo.sdk.api.share.IWeiboDownloadListener
    public void onCancel() {
        final String string = this.activity.getResources().getString(R.string.toast_download_cancel);
        Toast.makeText(this.activity, string, Toast.LENGTH_SHORT).show();
    }
}
