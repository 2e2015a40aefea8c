/*
 * Collects report text from the user and posts it as a form together with the parameters given
 * through setReportParams. The confirm button adds the trimmed text under the key "content" and
 * sends the request with ReportCallback, which closes the dialog on success; cancel closes it at
 * once. onStart sizes the window to most of the screen width.
 */
package com.netease.vshow.android.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.HttpHelper;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.util.Map;

public class ReportDialog extends DialogFragment implements View.OnClickListener{

	private Button sureBtn;
	private Button cancelBtn;
	/**
	 * Must be set, and writable, before confirm is tapped, since the content is put into this map.
	 */
	private Map<String, String> reportParams;
	/**
	 * Package-private so that ReportCallback can hide the keyboard for it.
	 */
	EditText contentEdit;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		View view = inflater.inflate(R.layout.live_report_dialog_fragment,null);
		contentEdit = (EditText) view.findViewById(R.id.live_report_content_edit);
		sureBtn = (Button) view.findViewById(R.id.live_report_sure_btn);
		cancelBtn = (Button) view.findViewById(R.id.live_report_cancel_btn);
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		return view;
	}

	public void setReportParams(Map<String, String> reportParams) {
		this.reportParams = reportParams;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.live_report_cancel_btn:
			getDialog().cancel();
			break;
		case R.id.live_report_sure_btn:
			// Blank text shows a toast and returns, leaving the dialog open with nothing sent.
			if(!StringUtils.isBlank(contentEdit.getText().toString())){
				reportParams.put("content", contentEdit.getText().toString().trim());
			}else{
				String message = getActivity().getResources().getString(R.string.chat_report_toast_content_empty);
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				return;
			}
			String path = "http://www.video-live.example/spe-data/api/report.htm";
			// The dialog stays open while the request runs; ReportCallback then closes it or shows
			// the error.
			HttpHelper.postForm(path, reportParams, HttpHelper.userAgentHeaders(getActivity()), new ReportCallback(this));
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		DeviceUtils.getDefaultDisplay2(getActivity()).getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Width is 90% of the screen, e.g. 1080 pixels gives 972, and height wraps the content.
		getDialog().getWindow().setLayout((int)(screenWidth * 0.9), LayoutParams.WRAP_CONTENT);
	}
}
