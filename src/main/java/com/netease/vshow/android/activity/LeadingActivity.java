/*
 * Shows a full-screen guide of flip pages, each with a button that opens MainActivity and closes
 * the guide. onCreate looks up radioGroup before initPages adds dots to it, then gives the flip
 * view the adapter and this activity as flip listener. Each flip checks the dot at the new
 * position and sets pageTurned, and finish() releases the page views only when that flag is set.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.vshow.android.lib.flipview.flip.FlipViewController;
import com.netease.vshow.android.lib.flipview.flip.ViewFlipListener;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide screen: one inflated page per entry in pageImages plus one radio-button dot per page. Page
 * turns are reported back through onViewFlipped(View, int).
 */
public class LeadingActivity extends BaseActivity implements View.OnClickListener,
		ViewFlipListener {

	private FlipViewController flipView;
	private RadioGroup radioGroup;
	final List<View> pageViews = new ArrayList<View>();
	/**
	 * The length of this array sets both the page count and the dot count; three entries give
	 * three pages.
	 */
	final int[] pageImages = {
			 R.drawable.base_bg,
			 R.drawable.base_bg,
			 R.drawable.base_bg
			};
	private boolean pageTurned;
	private final BaseAdapter pagerAdapter = new LeadingPagerAdapter(this);
		
	
	private void initPages(){
		for (int i = 0; i < pageImages.length; i++) {
			// Every page inflates the same layout and differs only in its background image.
			View view =  LayoutInflater.from(this).inflate(R.layout.guide_last_page, null);
			((ImageView)view.findViewById(R.id.guide_bg)).setImageResource(pageImages[i]);
			// Each page's next button routes to onClick, so any page can leave the guide.
			view.findViewById(R.id.guide_next_btn).setOnClickListener(this);
			pageViews.add(view);
		}
		// Uses the same count as the page loop, so dot index N always matches page N. onViewFlipped relies
		// on this when it checks a dot by position.
		for (int i = 0; i < pageImages.length; i++) {
			RadioButton rb = new RadioButton(this);
			rb.setButtonDrawable(android.R.color.transparent);
			RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
			layoutParams.setMargins(DensityUtils.dip2px(this,10), 0, 0, 0);
			// addView below passes layoutParams, which replaces these 8dp params, so each dot ends
			// up 10dp square with a 10dp left margin.
			rb.setLayoutParams(new RadioGroup.LayoutParams(DensityUtils.dip2px(this, 8), DensityUtils.dip2px(this, 8)));
			rb.setBackgroundResource(R.drawable.page_indicator_selector);
			radioGroup.addView(rb,layoutParams);
			if(i == 0){
				// Only the first dot starts checked, before any flip is reported.
				rb.setChecked(true);
			}

		}
	}


	@Override
	public void onViewFlipped(View view, int position) {
		((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
		pageTurned = true;
	}
	
	@Override
	public void finish(){
		super.finish();
		// Views are released only after at least one flip has been reported; leaving without
		// flipping keeps them in pageViews.
		if(pageTurned){
			Logger.log("jdoe" , "迭代引导页ImageView, 释放相关资源, 防止出现OOM");
			for (int i = 0; i < pageViews.size(); i++) {
				ImageUrlUtils.releaseView(pageViews.get(i));
			}
			pageViews.clear();
		}
	}
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flag are set before setContentView, since features
		// must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leading);
		radioGroup = (RadioGroup) findViewById(R.id.leading_radio_group);
		initPages();
		flipView = (FlipViewController) findViewById(R.id.leading_flip_view);
		flipView.setOnViewFlipListener(this);
		flipView.setAdapter(pagerAdapter);
		pageTurned = false;
	}


	@Override
	protected void onPause() {
		super.onPause();
		// The flip view gets the activity's pause and resume calls forwarded to it.
		flipView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		flipView.onResume();
	}

}
