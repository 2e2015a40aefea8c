/*
 * On any click, dismisses this reward dialog, and finishes the host only when the host is a
 * BindPhoneActivity.
 */
package com.netease.vshow.android.dialog;

import android.view.View;

import com.netease.vshow.android.activity.BindPhoneActivity;

public class BindRewardsDialogFragment extends RewardsResultOneGiftDialog {

	@Override
	public void onClick(View v) {
		getDialog().dismiss();
		if(getActivity() instanceof BindPhoneActivity) {
			getActivity().finish();
		}
	}
}
