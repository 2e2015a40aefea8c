/*
 * Builds and shows the update prompt: a title with the version name, a list of change-note lines,
 * a skip checkbox, and confirm and cancel buttons that dismiss the dialog and report to the
 * listener. In forced mode the skip box is hidden, cancel shows exit text, the dialog cannot be
 * cancelled, and CancelClickListener exits the app. The click listeners read the listener, forced
 * and activity fields, and show sets activity.
 */
package com.netease.vshow.android.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;

public class UpdateDialog {
	UpdateDialogListener listener;
	Activity activity;
	private CheckBox skipCheckBox;
	boolean forced = false;

	public UpdateDialog(boolean forced) {
		this.forced = forced;
	}

	public UpdateDialog() {
		super();
	}

	/**
	 * Splits content on "|" and drops everything up to the first dot in each piece. For example,
	 * "1.Fix crash|2.New UI" gives "Fix crash" and "New UI". A piece without a dot is kept whole,
	 * and null content gives an empty list.
	 */
	private ArrayList<String> parseContentLines(String content) {
		ArrayList<String> result = new ArrayList<String>();
		if (content != null) {
			String[] lines = content.split("\\|");
			for (int i = 0; i < lines.length; i++) {
				result.add(lines[i].substring(lines[i].indexOf(".") + 1));
			}
		}
		return result;
	}

	public void show(Context context, UpdateInfo updateInfo) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context is cast to Activity and kept so CancelClickListener can reach the
		// application to exit.
		activity = (Activity) context;
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		View alertDialogView = inflater.inflate(R.layout.dialog_update, null);
		Button confirmBtn = (Button) alertDialogView
				.findViewById(R.id.positiveButton);
		Button cancelBtn = (Button) alertDialogView
				.findViewById(R.id.negativeButton);
		TextView title = (TextView) alertDialogView.findViewById(R.id.title);
		skipCheckBox = (CheckBox) alertDialogView
				.findViewById(R.id.update_skip_cb);
		skipCheckBox
				.setOnCheckedChangeListener(new SkipCheckListener(this, context, updateInfo));
		LinearLayout customeViewLayout = (LinearLayout) alertDialogView
				.findViewById(R.id.custome_view);
		View view = inflater.inflate(R.layout.dialog_update_content_layout,
				null);
		ListView contentLV = (ListView) view.findViewById(R.id.update_content_lv);
		contentLV.setAdapter(new ContentAdapter(this, context,
				parseContentLines(updateInfo.content)));
		customeViewLayout.removeAllViews();
		customeViewLayout.addView(view);

		confirmBtn.setText(R.string.update);
		cancelBtn.setText(R.string.cancel);

		if (forced) {
			skipCheckBox.setVisibility(View.GONE);
			cancelBtn.setText(R.string.exit_application_exit_text);
			// Non-cancelable, so back presses and outside taps cannot bypass the forced choice.
			dialog.setCancelable(false);
		}

		title.setText(context.getString(R.string.update_found_new_version)
				+ " " + updateInfo.versionName);
		confirmBtn.setOnClickListener(new ConfirmClickListener(this, dialog));
		cancelBtn.setOnClickListener(new CancelClickListener(this, dialog));
		dialog.setContentView(alertDialogView);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(context, 315.0F));
		dialog.show();
	}

	public void setListener(UpdateDialogListener listener) {
		this.listener = listener;
	}
}
