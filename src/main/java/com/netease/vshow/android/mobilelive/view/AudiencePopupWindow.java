/*
 * Shows the audience list in a full-width bottom popup that is focusable, closes on an outside
 * touch and has a transparent background. The constructor finds the audience fragment through the
 * activity's fragment manager and asks it to refresh. Dismissing closes the window first and then
 * removes that fragment in a committed transaction.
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
import com.netease.vshow.android.mobilelive.fragment.MLLiveAudienceFragment;
import com.netease.vshow.android.yese.R;

public class AudiencePopupWindow extends PopupWindow{
	
	private final MLLiveActivity activity;
	private final View contentView;
	private MLLiveAudienceFragment audienceFragment;
	
	public AudiencePopupWindow(MLLiveActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		contentView = inflater.inflate(R.layout.ml_live_audience_layout, null);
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
	 * The fragment with this id must exist once the layout is inflated, because refresh is called
	 * on the lookup result without a check.
	 */
	private void loadFragment(){
		audienceFragment  = (MLLiveAudienceFragment) activity.getSupportFragmentManager().findFragmentById(
				R.id.ml_live_audience_fragment);
		audienceFragment.refresh();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// The fragment is registered with the activity's manager rather than the popup, so it is
		// removed there whenever the lookup found one.
		if(audienceFragment != null){
			FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
			trans.remove(audienceFragment);
			trans.commit();
		}
	}
	
}
