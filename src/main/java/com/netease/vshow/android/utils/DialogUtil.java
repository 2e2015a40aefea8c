/*
 * Shows a standard AlertDialog with one message and two buttons, and passes each button press to
 * the matching ActionCallback method.
 */
package com.netease.vshow.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框
 */
public class DialogUtil {

    /**
     * 确定按钮回调 onConfirm，取消按钮回调 onCancel
     */
    public static void showConfirmDialog(Context context, String message, String positiveText,
            String negativeText, final ActionCallback callback) {
        // context must be able to show a window, such as an Activity, and callback must be
        // non-null. Closing the dialog without pressing a button calls neither method, because no
        // cancel listener is set.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
