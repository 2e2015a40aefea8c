/*
 * Shows a two-button prompt over a RoomActivity using the shared white-theme dialog layout. The
 * negative button closes the prompt and finishes the room activity; the positive one asks the
 * activity to refresh its session and then closes the prompt. The activity is captured in
 * onCreate, the views are wired in onCreateView, and the window size is fixed in onStart.
 */
package com.netease.vshow.android.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.yese.R;

public class ExitRoomDialog extends DialogFragment implements View.OnClickListener{

	private View view;
	private Button negativeBtn;
	private Button positiveBtn;
	private TextView tipText;
	private RoomActivity activity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requested before the view is returned, because a window feature must be set before
		// content is added.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
		view = inflater.inflate(R.layout.dialog_white_theme_layout, null, false);
		initViews();
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a RoomActivity, and onClick relies on this field.
		activity = (RoomActivity) getActivity();
	}

	/**
	 * Reads from the view field, so it must run after inflation in onCreateView.
	 */
	private void initViews() {
		negativeBtn = (Button)view.findViewById(R.id.negativeButton);
		negativeBtn.setText(R.string.live_repeat_cancel_text);
		positiveBtn = (Button)view.findViewById(R.id.positiveButton);
		positiveBtn.setText(R.string.live_repeat_continue_text);
		negativeBtn.setOnClickListener(this);
		positiveBtn.setOnClickListener(this);
		tipText = (TextView)view.findViewById(R.id.dialog_tv);
		tipText.setText(R.string.live_repeat_tip_text);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.negativeButton:
			dismiss();
			// The activity is finished after dismiss() runs.
			activity.finish();
			break;
			
		case R.id.positiveButton:
			// refreshSession runs before dismiss().
			activity.refreshSession();
			dismiss();
			break;
		}
	}
	
	@Override
    public void onStart() {
        super.onStart();
        // Sized in onStart because the dialog window exists by then; width fills the screen and
        // height comes from a dimension resource.
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
    }
}
