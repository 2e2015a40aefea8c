/*
 * Asks whether to quit the app, using the white two-button layout. The negative button carries the
 * exit text and the positive one the "look more" text. Choosing exit dismisses the dialog and
 * calls exitApp on the application; the other button only dismisses. Tracker data is uploaded each
 * time the view is created.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.yese.R;

public class ExitDialog extends DialogFragment implements View.OnClickListener {
	private Activity activity;

	private TextView messageText;

	private View rootView;

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Drawable d = new BitmapDrawable();
		getDialog().getWindow().setBackgroundDrawable(d);

		int resid = R.layout.dialog_white_theme_layout;

		rootView = inflater.inflate(resid, null, false);
		messageText = (TextView) rootView.findViewById(R.id.dialog_tv);

		resid = R.string.exit_application_tip_text;
		messageText.setText(resid);

		// Despite the local name, this is the negativeButton id, which onClick treats as the exit
		// choice.
		final Button confirmButton = (Button) rootView.findViewById(R.id.negativeButton);
		confirmButton.setText(R.string.exit_application_exit_text);

		Button cancelButton = (Button) rootView.findViewById(R.id.positiveButton);
		cancelButton.setText(R.string.exit_application_lookmore_text);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// Uploads pending tracker data as soon as the view is built, before the user has chosen
		// anything.
		DATracker.getInstance().upload();

		return rootView;
	}

	// 创建
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.negativeButton:
			// The application is fetched from the activity stored in onCreate. The cast assumes
			// the app class is VshowApplication.
			VshowApplication application = (VshowApplication) activity.getApplication();
			ExitDialog.this.dismiss(); // 关闭对话框
			application.exitApp();
			break;

		case R.id.positiveButton:
			ExitDialog.this.dismiss(); // 关闭对话框
			break;

		default:
			break;
		}
	}

	// 启动时设置窗口大小
	@Override
	public void onStart() {
		super.onStart();
		int rid = R.dimen.dialog_with_white_theme_layout_height;
		int height = getActivity().getResources().getDimensionPixelSize(rid);
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, height);
	}

}
