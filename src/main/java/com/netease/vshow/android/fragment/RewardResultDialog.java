/*
 * Dialog showing a reward result with a title, description, gift name, gift image and one button;
 * it cannot be cancelled by touch or back. onCreate reads every value from the arguments Bundle
 * and onCreateView applies them, so the arguments must be set before the dialog is created. The
 * button dismisses the dialog and sends message code 3 to the handler given through setHandler,
 * which therefore must be set before the user can click.
 */
package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RewardResultDialog extends DialogFragment implements OnClickListener {

	
	
	private View wholeLayout;
	private TextView titleView;
	private TextView descriptionView;
	private TextView giftNameView;
	private Button okButton;
	private ImageView giftImageView;
	
	private String title;
	private String description;
	private String giftName;
	private String giftImage;
	private String buttonText;
	
	private Handler handler;
	
	/**
	 * Overwritten in onCreate from the "result" argument; getInt yields 0 when the key is missing,
	 * not this 1.
	 */
	private int resultType = 1;
	
	
	private int leftCount = 0;
	
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// remove title
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		getDialog().setCanceledOnTouchOutside(false);
		// With the touch-outside flag above, the button is the only way to close the dialog.
		setCancelable(false);
		
		
		View view = inflater.inflate(R.layout.live_result_dialog, null);
		wholeLayout = view.findViewById(R.id.whote_layout);
		titleView = (TextView) view.findViewById(R.id.rewards_result_title);
		descriptionView= (TextView) view.findViewById(R.id.rewards_result_description);
		giftNameView= (TextView) view.findViewById(R.id.rewards_result_gift_name);
		giftImageView = (ImageView) view.findViewById(R.id.rewards_result_gift_image);
		okButton = (Button) view.findViewById(R.id.rewards_result_ok);
		okButton.setOnClickListener(this);
		// Button text is set as given; a missing "buttonText" argument leaves it null.
		okButton.setText(buttonText);
		
		titleView.setText(title != null ? title : "");
		descriptionView.setText(description != null ? description : "");
		giftNameView.setText(giftName != null ? giftName : "");
		
		
		// Results 0 and -1 swap in another background; any other value keeps the layout's own, so
		// a missing "result" argument also gets it.
		if (resultType == 0 || resultType == -1) {
			wholeLayout.setBackgroundResource(R.drawable.sign_no_result_dialog_background);
		}
		
		// giftImage must be present; an http or https value is loaded as a remote image, anything
		// else is treated as a drawable resource name.
		if (giftImage.startsWith("http://") || giftImage.startsWith("https://")) {
			ImageLoader.getInstance().displayImage(
					giftImage, giftImageView);
		}else {
			int id = getActivity().getResources().getIdentifier(giftImage, "drawable",
					getActivity().getPackageName());
			// getIdentifier returns 0 for an unknown name, and then the image view is left
			// unchanged.
			if (id != 0) {
				giftImageView.setImageResource(id);
			}
		}
		
		
		return view;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getArguments().getString("title");
		description = getArguments().getString("description");
		giftName = getArguments().getString("giftName");
		giftImage = getArguments().getString("giftImage");
		buttonText = getArguments().getString("buttonText");
		resultType = getArguments().getInt("result");
		leftCount = getArguments().getInt("leftCount");
	}
	

	public void setHandler(Handler handler) {
		this.handler = handler;
	}



	@Override
	public void onClick(View v) {
		getDialog().dismiss();
		// obtainMessage sets the target, so sendToTarget delivers code 3 to the handler given
		// through setHandler.
		Message message = handler.obtainMessage();
		message.what = 3;
		message.sendToTarget();
	}


	@Override
	public void onStart() {
		super.onStart();
		// Sets a fixed 250 by 300 dp window size, converted to pixels, once the dialog window is
		// being shown.
		getDialog().getWindow().setLayout(DensityUtils.dip2px(getActivity(), 250.0F), DensityUtils.dip2px(getActivity(), 300.0F));
	}
	
	
	
}
