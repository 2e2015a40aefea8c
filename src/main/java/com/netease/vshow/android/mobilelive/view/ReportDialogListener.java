package com.netease.vshow.android.mobilelive.view;

/**
 * Run by the report dialog after the report was posted: closes the report popup too.
 */
class ReportDialogListener implements Runnable {
    final ReportPopupWindow popup;

    ReportDialogListener(ReportPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
    }
}
