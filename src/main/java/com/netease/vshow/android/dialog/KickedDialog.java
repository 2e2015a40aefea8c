/*
 * Tells the user they were kicked from the room. Its single confirm button dismisses the dialog
 * and finishes the hosting RoomActivity. onCreateView fills the message from a string resource,
 * and setupConfirmButton wires the button, which needs rootView already inflated. onStart then
 * sizes the window.
 */
package com.netease.vshow.android.dialog;

import android.content.res.Resources;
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

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.yese.R;

/**
 * 被踢出房间对话框
 * 
 */
public class KickedDialog extends DialogFragment implements View.OnClickListener {

	private TextView messageText;
	private Button confirmButton;

	private View rootView;

	private RoomActivity roomActivity;

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Drawable d = new BitmapDrawable();
		getDialog().getWindow().setBackgroundDrawable(d);

		int resid = R.layout.dialog_white_single_button_layout;
		rootView = inflater.inflate(resid, null, false);
		messageText = (TextView) rootView.findViewById(R.id.dialog_tv);

		resid = R.string.live_bekicked_msg_text;
		messageText.setText(resid);

		// Must follow the inflate above, since it looks up singleButton inside rootView.
		setupConfirmButton();

		return rootView;
	}

	private void setupConfirmButton() {
		int resid = R.id.singleButton;
		confirmButton = (Button) rootView.findViewById(resid);

		resid = R.string.live_bekicked_msg_confirm_text;
		confirmButton.setText(resid);

		confirmButton.setOnClickListener(this);
	}

	// 创建
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast assumes the host is a RoomActivity; any other host fails here with a
		// ClassCastException.
		roomActivity = (RoomActivity) getActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.singleButton: // 确定
			KickedDialog.this.dismiss(); // 关闭对话框
			// Finishing the host closes the room screen, so confirming the kick also leaves the
			// room.
			roomActivity.finish();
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
		Resources resource = getActivity().getResources();
		int height = resource.getDimensionPixelSize(rid);
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, height);
	}
}
