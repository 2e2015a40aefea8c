/*
 * Reusable two-button dialog whose layout and text are supplied by the caller before it is shown.
 * setLayoutId picks the layout, setContent fills up to three message lines and the button labels,
 * and setListener receives the choice. onCreateView inflates that layout and applies only the
 * non-null values, with a Spanned value overriding a plain string for the same line. A click on
 * either button dismisses the dialog first and then notifies the listener, if one is set.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

/**
 * 通用对话框
 */
public class CommonDialog extends DialogFragment implements View.OnClickListener {

	private Activity activity;
	/**
	 * Must be set through setLayoutId before onCreateView runs. The layout must contain dialog_tv,
	 * dialog_tv2, negativeButton and positiveButton, because they are used without null checks.
	 */
	private int layoutId;
	private View rootView;

	private Button positiveButton;
	private Button negativeButton;
	private TextView messageText;
	private TextView messageText2;
	private TextView messageText3;
	private String negativeText;
	private String positiveText;
	private String firstLine;
	private String secondLine;
	private String thirdLine;
	private Spanned firstSpanned;
	private Spanned secondSpanned;
	private Spanned thirdSpanned;

	/**
	 * Applied to the second and third lines only when both textSize and textColor are non-zero.
	 * Both start at zero, which skips this styling.
	 */
	private float textSize;
	private int textColor;

	private DialogActionListener listener;

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Drawable d = new BitmapDrawable();
        getDialog().getWindow().setBackgroundDrawable(d);

		rootView = inflater.inflate(layoutId, null, false);
		messageText = (TextView) rootView.findViewById(R.id.dialog_tv);
		messageText2 = (TextView) rootView.findViewById(R.id.dialog_tv2);
		negativeButton = (Button) rootView.findViewById(R.id.negativeButton);
		positiveButton = (Button) rootView.findViewById(R.id.positiveButton);

		// The third TextView is looked up only for the three-line layout. With any other layout,
		// messageText3 stays null and thirdLine and thirdSpanned are ignored.
		int resid = R.layout.common_dialog_white_theme3line_layout;
		if (layoutId == resid) {
			messageText3 = (TextView) rootView.findViewById(R.id.dialog_tv3);
		}

		// Labels are replaced only when both are given. If either is null, both buttons keep the
		// texts from the layout.
		if (negativeText != null && positiveText != null) {
			negativeButton.setText(negativeText);
			positiveButton.setText(positiveText);
		}

		if (firstLine != null) {
			messageText.setText(firstLine);
		}

		if (secondLine != null) {
			messageText2.setText(secondLine);

		}

		// Set after the plain string, so when a line has both a string and a Spanned, the Spanned
		// text wins.
		if (firstSpanned != null) {
			messageText.setText(firstSpanned);
		}

		if (secondSpanned != null) {
			messageText2.setText(secondSpanned);
		}

		if (textSize != 0 && textColor != 0) {
			messageText2.setTextSize(textSize);
			messageText2.setTextColor(textColor);
		}

		if (messageText3 != null) {

			if (thirdLine != null) {
				messageText3.setText(thirdLine);
			}

			if (thirdSpanned != null) {
				messageText3.setText(thirdSpanned);
			}

			if (textSize != 0 && textColor != 0) {
				messageText3.setTextSize(textSize);
				messageText3.setTextColor(textColor);
			}
		}

		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);

		return rootView;
	}

	// 创建
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
	}

	public void setListener(DialogActionListener listener) {
		this.listener = listener;
	}

	public void setContent(String first, Spanned firstSpan, String second, Spanned secondSpan, String third, Spanned thirdSpan, String negtive, String positive) {
		firstLine = first;
		secondLine = second;
		thirdLine = third;
		firstSpanned = firstSpan;
		secondSpanned = secondSpan;
		thirdSpanned = thirdSpan;
		negativeText = negtive;
		positiveText = positive;

	}

	public void setLayoutId(int id) {
		layoutId = id;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.negativeButton:
			// Dismiss comes before the callback, so the listener runs while the dialog is already
			// closing.
			dismiss(); // 关闭对话框
			if (listener != null) {
				listener.onNegativeClick();
			}
			break;

		case R.id.positiveButton:
			dismiss(); // 关闭对话框
			if (listener != null) {
				listener.onPositiveClick();
			}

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
		// Full width, with the height in pixels taken from dialog_with_white_theme_layout_height.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, height);
	}

}
