/*
 * Confirmation dialog with a message, a cost the user steps up or down by 100, and two buttons
 * that close it and report an amount to a SofaDialogListener. Call setContent and setListener
 * before the view is created, because onCreateView reads the stored values only once.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.yese.R;

public class SofaDialog extends android.support.v4.app.DialogFragment implements View.OnClickListener {
	private String message;
	private Spanned spannedMessage;
	private TextView messageText;
	private TextView costText;
	private View rootView;
	private ImageView leftImage;
	private ImageView rightImage;
	private Button negativeButton;
	private Button positiveButton;
	private String negativeText;
	private String positiveText;
	/**
	 * Starting cost from setContent; also the floor for stepping down.
	 */
	private int initialAmount;
	/**
	 * Shown cost, changed only in steps of 100, so it never drops below initialAmount.
	 */
	private int currentAmount;
	private SofaDialogListener listener;
	private Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = getDialog().getWindow();
		dialogWindow.setBackgroundDrawable(new BitmapDrawable());
		rootView = inflater.inflate(R.layout.sofa_dialog_white_theme_layout, null, false);
		messageText = (TextView) rootView.findViewById(R.id.dialog_tv);
		costText = (TextView) rootView.findViewById(R.id.cost_text);
		leftImage = (ImageView) rootView.findViewById(R.id.left_image);
		rightImage = (ImageView) rootView.findViewById(R.id.right_image);
		negativeButton = (Button) rootView.findViewById(R.id.negativeButton);
		positiveButton = (Button) rootView.findViewById(R.id.positiveButton);
		// Both labels must be given; if either is null, the layout's own button texts stay.
		if (negativeText != null && positiveText != null) {
			negativeButton.setText(negativeText);
			positiveButton.setText(positiveText);
		}
		if (message != null) {
			messageText.setText(message);
		}
		// A spanned message wins when both kinds are given, because it is set last.
		if (spannedMessage != null) {
			messageText.setText(spannedMessage);
		}
		// An initial amount of 0 leaves the cost text as laid out.
		if (initialAmount != 0) {
			costText.setText(currentAmount + "");
		}
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		return rootView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}
	
	public void setListener(SofaDialogListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Stores the values; currentAmount restarts at initialAmount on every call.
	 */
	public void setContent(String message, Spanned spannedMessage, String negativeText, String positiveText, int initialAmount) {
		this.message = message;
		this.spannedMessage = spannedMessage;
		this.negativeText = negativeText;
		this.positiveText = positiveText;
		this.initialAmount = initialAmount;
		this.currentAmount = initialAmount;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.negativeButton:
			dismiss();
			if (listener != null) {
				// Reports the increase over the start plus 100. Example: initialAmount 500 stepped
				// up twice to 700 gives 300, and an untouched dialog gives 100. The dialog is
				// dismissed before the listener is told.
				listener.onNegative(currentAmount - initialAmount + 100);
			}
			break;
		case R.id.positiveButton:
			dismiss();
			if (listener != null) {
				listener.onPositive(currentAmount - initialAmount + 100);
			}
			break;
		case R.id.left_image:
			// Steps down only while above the start, which keeps initialAmount as the floor.
			if (currentAmount > initialAmount) {
				currentAmount -= 100;
				costText.setText(currentAmount + "");
				DATracker.getInstance().trackEvent("live_sofa_add", "直播间", "增加金额");
			}
			break;
		case R.id.right_image:
			currentAmount += 100;
			costText.setText(currentAmount + "");
			DATracker.getInstance().trackEvent("live_sofa_minus", "直播间", "减少金额");
			break;
		}
	}
	
    @Override
    public void onStart() {
        super.onStart();
        // Full width (-1 is MATCH_PARENT) and a fixed height taken from a dimension resource.
        getDialog().getWindow().setLayout(-1, getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
    }
	
}
