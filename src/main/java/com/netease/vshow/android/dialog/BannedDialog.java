/*
 * Shows a no-title dialog telling the user their room is sealed, with the reason, term and unseal
 * time read from a JSON string passed as the "seal" argument. onCreate parses that argument into
 * sealInfo before onCreateView formats it into the message. onStart then sizes the window. The
 * single button dismisses the dialog and finishes the hosting RoomActivity.
 */
package com.netease.vshow.android.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.yese.R;

/**
 * 房间被封禁对话框
 * 
 */
public class BannedDialog extends DialogFragment implements View.OnClickListener {

	private TextView messageText;
	private Button confirmButton;

	private View rootView;

	private RoomActivity roomActivity;

	/**
	 * Parsed from the "seal" argument in onCreate. It stays null when the argument is missing,
	 * empty or fails to parse, and then the message text is left as the layout defines it.
	 */
	private org.json.JSONObject sealInfo;

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Requested at the very top because window features must be set before the dialog's
		// content view is installed.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A BitmapDrawable with no bitmap replaces the window's default background, so only the
		// inflated layout is visible.
		Drawable d = new BitmapDrawable();
		getDialog().getWindow().setBackgroundDrawable(d);
		

		int resid = R.layout.live_beforbidden_msg;
		rootView = inflater.inflate(resid, null, false);
		messageText = (TextView) rootView.findViewById(R.id.dialog_tv);

		if (sealInfo != null) {
			try {
				if (false) {
					throw (org.json.JSONException) null;
				}
				StringBuffer sb = new StringBuffer();
				// A missing key throws JSONException and skips the whole block, so the text is set
				// only when sealReason, content and expireTime are all present. expireTime is read
				// as a long and formatted with the pattern shown.
				sb.append("封停原因：" + sealInfo.getString("sealReason") + "\n");
				sb.append("封停期限：" + sealInfo.getString("content") + "\n");
				sb.append("解封时间：" + DateUtils.format(sealInfo.getLong("expireTime"), "yyyy/MM/dd HH:mm:ss"));
				messageText.setText(sb.toString());
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}

		}
		
		
		
		resid = R.id.singleButton;
		confirmButton = (Button) rootView.findViewById(resid);
		
		resid = R.string.live_beForbidden_msg_confirm_text;
		confirmButton.setText(resid);
		confirmButton.setOnClickListener(this);


		return rootView;
	}

	// 创建
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getArguments();
		try {
			if (false) {
				throw (org.json.JSONException) null;
			}
			String seal = extras.getString("seal");
			if(!TextUtils.isEmpty(seal)){
				sealInfo = new org.json.JSONObject(seal);
			}
			
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}

		// The cast assumes the host is a RoomActivity; any other host fails here with a
		// ClassCastException.
		roomActivity = (RoomActivity) getActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.singleButton: // 确定
			// Dismisses first, then finishes the room activity, so confirming also leaves the room
			// screen.
			BannedDialog.this.dismiss(); // 关闭对话框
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
		
		// Runs once the dialog is showing: full width, and a height in pixels taken from
		// live_beforbidden_height.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.live_beforbidden_height));
	}

}
