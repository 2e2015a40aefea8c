/*
 * Dialog for writing and sending a report. The caller passes a close action to the constructor and
 * sets extraParams before the user taps confirm. Non-blank text is trimmed, put into extraParams
 * under "content" and posted as a form, and ReportCallback handles the reply. Blank text or an
 * error drops the close action, so it runs only after a successful report.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.util.Map;

public class ReportDialogFragment extends DialogFragment implements View.OnClickListener {
	EditText contentEdit;

	private Button sureButton;

	private Button cancelButton;

	/**
	 * Must be set through setExtraParams before confirm is tapped, since onClick writes into it
	 * with no null check. The map passed in is the one that gets the "content" entry.
	 */
	private Map<String, String> extraParams;

	/**
	 * Package-visible so that ReportCallback can run it and clear it.
	 */
	Runnable closeCallback;
	public ReportDialogFragment(Runnable closeCallback) {
		this.closeCallback = closeCallback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Before the view is returned, the window is set up with no title bar and a transparent
		// background.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		View view = inflater.inflate(
				R.layout.ml_live_report_dialog_fragment, null);
		contentEdit = (EditText) view
				.findViewById(R.id.live_report_content_edit);
		sureButton = (Button) view.findViewById(R.id.live_report_sure_btn);
		cancelButton = (Button) view.findViewById(R.id.live_report_cancel_btn);

		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		return view;
	}
	
	public void setExtraParams(Map<String, String> extraParams){
		this.extraParams = extraParams;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.live_report_sure_btn: {
			// Only input that StringUtils.isBlank rejects takes the empty branch.
			if (!StringUtils.isBlank(contentEdit.getText().toString())) {
				// The trimmed text is sent, so "  spam " goes out as "spam".
				extraParams.put("content", contentEdit.getText().toString().trim());
					HttpUtils.postForm("http://www.livestream.example/spe-data/api/report.htm", extraParams, HttpUtils.userAgentHeaders(getActivity()), new ReportCallback(this));
			} else {
				if (closeCallback != null) {
					// After an empty submit, the close action will not run for this dialog even if
					// the user then enters text and succeeds.
					closeCallback = null;
				}
				String reportContentEmpty = getActivity().getResources()
						.getString(R.string.chat_report_toast_content_empty);
				Toast toast = Toast.makeText(getActivity(), reportContentEmpty,
						Toast.LENGTH_SHORT);
				toast.show();
			}

		}
			break;
		case R.id.live_report_cancel_btn:
			// Cancel only closes the dialog and leaves closeCallback as it is.
			getDialog().cancel();
			break;

		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

        DisplayMetrics outMetrics = new DisplayMetrics();    
        DeviceUtils.getDefaultDisplay2(getActivity()).getMetrics(outMetrics);    
        
        // Example: on a screen 1080 pixels wide the dialog is set to 972 pixels, and its height
        // wraps its content.
        int width = outMetrics.widthPixels;
        
        // Dialog takes 90% of the screen width
        getDialog().getWindow().setLayout((int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

}
