/*
 * Shows the contributor ranking in a full-width bottom popup that is focusable, closes on an
 * outside touch and has a transparent background. Construction finds the contribute fragment
 * through the activity's fragment manager and asks it to request ranks. Dismissing closes the
 * window first and then removes that fragment with a committed transaction.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.fragment.MLLiveContributeFragment;
import com.netease.vshow.android.yese.R;

public class ContributePopupWindow extends PopupWindow{
	
	private final MLLiveActivity activity;
	private final String fragmentClassName = "com.netease.vshow.android.mobilelive.fragment.MLLiveCotributeFragment";
	private final View contentView;
	private MLLiveContributeFragment contributeFragment;
	
	public ContributePopupWindow(MLLiveActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		contentView = inflater.inflate(R.layout.ml_live_contribute_layout, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x0000));
		setAnimationStyle(R.style.MLCommonPopupBottom);
		loadFragment();
	}
	
	/**
	 * A fragment with this id must be present after the layout is inflated, since requestRanks is
	 * called on the lookup result directly.
	 */
	private void loadFragment(){
		contributeFragment = (MLLiveContributeFragment) activity.getSupportFragmentManager().findFragmentById(
				R.id.ml_live_cotribute_fragment);
		contributeFragment.requestRanks();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// The fragment lives in the activity's fragment manager, so it is removed there whenever
		// the lookup found one.
		if(contributeFragment != null){
			FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
			trans.remove(contributeFragment);
			trans.commit();
		}
	}
	
}
