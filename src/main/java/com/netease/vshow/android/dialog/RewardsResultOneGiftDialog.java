/*
 * Shows a 250x250 dialog announcing one reward, with title, description, gift name and gift image
 * taken from arguments. onCreate reads the arguments, onCreateView styles the window and fills the
 * views, and onStart sizes the window. The dialog has no title, a transparent background, and
 * ignores touches outside it, so only the OK button closes it.
 */
package com.netease.vshow.android.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RewardsResultOneGiftDialog extends DialogFragment implements View.OnClickListener {

	private String title;
	private String description;
	private String giftName;
	private String giftImage;

	private TextView titleView;
	private TextView descriptionView;
	private TextView giftNameView;
	private ImageView giftImageView;
	private Button okButton;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before the content view is set.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getDialog().setCanceledOnTouchOutside(false);

		View rootView = inflater.inflate(R.layout.rewards_result_dialog1, null);
		titleView = (TextView) rootView.findViewById(R.id.rewards_result_title);
		descriptionView = (TextView) rootView.findViewById(R.id.rewards_result_description);
		giftNameView = (TextView) rootView.findViewById(R.id.rewards_result_gift_name);
		giftImageView = (ImageView) rootView.findViewById(R.id.rewards_result_gift_image);
		okButton = (Button) rootView.findViewById(R.id.rewards_result_ok);
		okButton.setOnClickListener(this);
		
		// A missing text argument is shown as empty text rather than failing.
		titleView.setText(title != null ? title : "");
		descriptionView.setText(description != null ? description : "");
		giftNameView.setText(giftName != null ? giftName : "");

		// Remote images are loaded by URL, anything else is a drawable name
		if (giftImage.startsWith("http://") || giftImage.startsWith("https://")) {
			ImageLoader.getInstance().displayImage(giftImage, giftImageView);
		} else {
			// A name with no matching drawable makes getIdentifier return 0.
			int pic_id =getActivity().getResources().getIdentifier(giftImage, "drawable", getActivity().getPackageName());
			giftImageView.setImageResource(pic_id);
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
		description = getArguments().getString("description");
		giftName = getArguments().getString("giftName");
		giftImage = getArguments().getString("giftImage");
	}

	@Override
	public void onClick(View v) {
		// Only the OK button has this listener, so it is the only control that dismisses.
		getDialog().dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Done after super.onStart, once the dialog window is showing. Both 250 values go through
		// DensityUtils.dip2px before being used as width and height.
		getDialog().getWindow().setLayout(DensityUtils.dip2px(getActivity(), 250.0F), DensityUtils.dip2px(getActivity(), 250.0F));
		 
	}
}
