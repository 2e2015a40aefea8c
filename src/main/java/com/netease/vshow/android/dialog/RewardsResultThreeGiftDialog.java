/*
 * Shows a 250x300 dialog announcing three rewards, with a title, a description and three gift name
 * and image pairs taken from arguments "giftName1" to "giftImage3". onCreate reads the arguments,
 * onCreateView styles the window and fills each slot, and onStart sizes the window. The dialog has
 * no title, a transparent background, and stays open on outside touches until OK is pressed.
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

public class RewardsResultThreeGiftDialog extends DialogFragment implements View.OnClickListener {

	private String title;
	private String description;
	private String giftName1;
	private String giftImage1;
	private String giftName2;
	private String giftImage2;
	private String giftName3;
	private String giftImage3;

	private TextView titleView;
	private TextView descriptionView;
	private TextView giftNameView1;
	private ImageView giftImageView1;
	private TextView giftNameView2;
	private ImageView giftImageView2;
	private TextView giftNameView3;
	private ImageView giftImageView3;
	private Button okButton;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The feature request has to come before the content view is set.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getDialog().setCanceledOnTouchOutside(false);

		View rootView = inflater.inflate(R.layout.rewards_result_dialog3, null);
		titleView = (TextView) rootView.findViewById(R.id.rewards_result_title);
		descriptionView = (TextView) rootView.findViewById(R.id.rewards_result_description);
		giftNameView1 = (TextView) rootView.findViewById(R.id.rewards_result_gift_name1);
		giftImageView1 = (ImageView) rootView.findViewById(R.id.rewards_result_gift_image1);
		giftNameView2 = (TextView) rootView.findViewById(R.id.rewards_result_gift_name2);
		giftImageView2 = (ImageView) rootView.findViewById(R.id.rewards_result_gift_image2);
		giftNameView3 = (TextView) rootView.findViewById(R.id.rewards_result_gift_name3);
		giftImageView3 = (ImageView) rootView.findViewById(R.id.rewards_result_gift_image3);
		okButton = (Button) rootView.findViewById(R.id.rewards_result_ok);
		okButton.setOnClickListener(this);
		
		// Each missing text argument is shown as empty.
		titleView.setText(title != null ? title : "");
		descriptionView.setText(description != null ? description : "");
		giftNameView1.setText(giftName1 != null ? giftName1 : "");
		giftNameView2.setText(giftName2 != null ? giftName2 : "");
		giftNameView3.setText(giftName3 != null ? giftName3 : "");

		// Each image value is either an http(s) URL, loaded by ImageLoader, or a drawable name
		// resolved through getIdentifier. Unlike the names, the three image arguments have no null
		// fallback and must all be present.
		if (giftImage1.startsWith("http://") || giftImage1.startsWith("https://")) {
			ImageLoader.getInstance().displayImage(giftImage1, giftImageView1);
		} else {
			int pic_id =getActivity().getResources().getIdentifier(giftImage1, "drawable", getActivity().getPackageName());
			giftImageView1.setImageResource(pic_id);
		}
		
		// The second slot follows the same URL-or-drawable rule as the first.
		if (giftImage2.startsWith("http://") || giftImage2.startsWith("https://")) {
			ImageLoader.getInstance().displayImage(giftImage2, giftImageView2);
		} else {
			int pic_id =getActivity().getResources().getIdentifier(giftImage2, "drawable", getActivity().getPackageName());
			giftImageView2.setImageResource(pic_id);
		}
		
		// The third slot follows the same rule; a drawable name with no match resolves to id 0.
		if (giftImage3.startsWith("http://") || giftImage3.startsWith("https://")) {
			ImageLoader.getInstance().displayImage(giftImage3, giftImageView3);
		} else {
			int pic_id =getActivity().getResources().getIdentifier(giftImage3, "drawable", getActivity().getPackageName());
			giftImageView3.setImageResource(pic_id);
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
		description = getArguments().getString("description");
		giftName1 = getArguments().getString("giftName1");
		giftImage1 = getArguments().getString("giftImage1");
		giftName2 = getArguments().getString("giftName2");
		giftImage2 = getArguments().getString("giftImage2");
		giftName3 = getArguments().getString("giftName3");
		giftImage3 = getArguments().getString("giftImage3");
	}

	@Override
	public void onClick(View v) {
		// Only okButton has this listener, so it is the only way to close the dialog.
		getDialog().dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs after super.onStart, once the window exists. It is 50 dp taller than the one-
		// and two-gift dialogs, which leaves room for the third slot.
		getDialog().getWindow().setLayout(DensityUtils.dip2px(getActivity(), 250.0F), DensityUtils.dip2px(getActivity(), 300.0F));
		 
	}
}
