/*
 * Receives the result of the report request sent by ReportDialog, showing a toast either way and
 * closing the dialog only on success.
 */
package com.netease.vshow.android.dialog;

import android.widget.Toast;

import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.yese.R;

class ReportCallback implements ApiCallback{

    final ReportDialog reportDialog;

    ReportCallback(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

	@Override
	public void onError(int errorCode) {
		String fail = reportDialog.getActivity().getResources().getString(R.string.chat_report_toast_fail);
		// The failure toast appends the numeric error code.
		Toast.makeText(reportDialog.getActivity(), fail+" errorCode="+errorCode, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		// 隐藏软键盘
		if (reportDialog.contentEdit != null) {
			// The keyboard is hidden before the cancel so it does not stay up after the dialog
			// goes.
			DeviceUtils.hideSoftInput(reportDialog.getActivity(), reportDialog.contentEdit);
		}
    	// Uses getActivity() and getDialog(), so the fragment must still be attached when the
    	// response arrives.
    	reportDialog.getDialog().cancel();
    	String success = reportDialog.getActivity().getResources().getString(R.string.chat_report_toast_success);
		Toast.makeText(reportDialog.getActivity(), success, Toast.LENGTH_SHORT).show();
	}
    
}
