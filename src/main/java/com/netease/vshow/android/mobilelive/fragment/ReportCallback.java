/*
 * Handles the reply to a report sent from ReportDialogFragment. On error it drops the dialog's
 * closeCallback and shows a failure toast with the error code. On success it hides the soft
 * keyboard, cancels the dialog, runs closeCallback once and shows a success toast.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.content.Context;
import android.widget.Toast;

import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.yese.R;

class ReportCallback implements ApiCallback {
    final ReportDialogFragment dialog;

    ReportCallback(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onError(int errorCode) {
        // Once cleared, the close action cannot run for this dialog, even if a later submit
        // succeeds.
        if (this.dialog.closeCallback != null)
            this.dialog.closeCallback = null;
        String str = this.dialog.getActivity().getResources().getString(R.string.chat_report_toast_fail);
        Toast.makeText(this.dialog.getActivity(), str + " errorCode=" + errorCode, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(String response) {
        Context context = this.dialog.getActivity();
        // The activity may be gone by the time the reply arrives, so the keyboard step and the
        // toast each check the context for null.
        if (this.dialog.contentEdit != null && context != null)
            DeviceUtils.hideSoftInput(context, this.dialog.contentEdit);
        if (this.dialog.getDialog() != null)
            this.dialog.getDialog().cancel();
        if (this.dialog.closeCallback != null) {
            this.dialog.closeCallback.run();
            // Setting it to null after run limits the close action to one call.
            this.dialog.closeCallback = null;
        }
        if (context == null)
            return;
        String str = context.getResources().getString(R.string.chat_report_toast_success);
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
