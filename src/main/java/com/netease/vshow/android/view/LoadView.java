/*
 * Status overlay that stacks four inflated children (tips, retry, loading and no card) in one
 * vertical layout. It starts GONE. Each show method leaves exactly one child visible, hides the
 * others and makes the whole view VISIBLE. The overlay is clickable in every state except no card,
 * so while tips, retry or loading are shown, taps stop here instead of reaching the views beneath.
 * Click targets for the retry button and the no-card link are supplied through setters.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

/**
 * @class LoadView
 * @description 全局数据状态View(加载中，为空，重试等)
 */
@SuppressLint("NewApi")
public class LoadView extends LinearLayout {

	private TextView tipsText;
	private TextView retryText;
	private TextView loadingText;
	private Button retryButton;

	private View tipsView;
	private View retryView;
	private View loadingView;
	private View noCardView;

	private TextView noCardTitle;
	private TextView noCardText;
	private TextView noCardClick;

	public LoadView(Context context) {
		super(context);
		initViews(context);
	}

	public LoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public LoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Children are inflated with a null parent, so their root layout attributes are ignored and
	 * addView gives each one this layout's default parameters.
	 */
	private void initViews(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setGravity(Gravity.CENTER);
		// Stays hidden until one of the show methods runs.
		setVisibility(View.GONE);
		setOrientation(LinearLayout.VERTICAL);
		retryView = mInflater.inflate(R.layout.activity_common_view_retry, null);
		tipsView = mInflater.inflate(R.layout.activity_common_view_tips, null);
		loadingView = mInflater.inflate(R.layout.activity_common_view_loading, null);
		noCardView = mInflater.inflate(R.layout.rank_card_no_card,null);
		
		noCardTitle = (TextView)noCardView.findViewById(R.id.no_card_title);
		noCardText = (TextView)noCardView.findViewById(R.id.no_card_text);
		noCardClick = (TextView)noCardView.findViewById(R.id.no_card_click);
		 
		retryText = (TextView) retryView.findViewById(R.id.common_retry_text);
		retryButton = (Button) retryView.findViewById(R.id.common_retry_btn);

		tipsText = (TextView) tipsView.findViewById(R.id.common_tips_text);

		loadingText = (TextView) loadingView.findViewById(R.id.common_loading_text);

		addView(tipsView);
		addView(retryView);
		addView(loadingView);
		addView(noCardView);
		// GONE takes no space in the vertical stack. The tips, retry and loading methods also
		// make noCardView GONE.
		noCardView.setVisibility(View.GONE);
		// A clickable overlay consumes taps.
		setClickable(true);
	}

	private void showTipsView() {
		noCardView.setVisibility(View.GONE);
		setClickable(true);
		tipsView.setVisibility(View.VISIBLE);
		retryView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
	}

	// 隐藏所有
	public void hideAll() {
		tipsView.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}

	/**
	 * The argument goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
	 */
	public void applyVisibility(int count) {
		setVisibility(count);
	}

	public void setRetryListener(OnClickListener retryListener) {
		retryButton.setOnClickListener(retryListener);
	}

	// 显示重试View
	public void showRetry() {
		noCardView.setVisibility(View.GONE);
		setClickable(true);
		tipsView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		retryView.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		// The retry text is reset to the default string on every call.
		retryText.setText(R.string.common_retry);
	}

	// 仅显示文案
	public void showTips(String tips) {
		showTipsView();
		tipsText.setText(tips);
	}

	// 显示Loading View
	public void showLoading() {
		noCardView.setVisibility(View.GONE);
		setClickable(true);
		tipsView.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
	}

	public void setNoCardClickListener(OnClickListener listener) {
		noCardClick.setOnClickListener(listener);
	}
	
	public void showEmpty() {
		showTipsView();
		// Removes any click handler from the tip text before the empty message is shown.
		tipsText.setOnClickListener(null);
		tipsText.setText(R.string.common_empty);
	}
	
	public void showNoCard() {
		// Taps pass through while the no-card state is shown; the other show methods make it clickable again.
		setClickable(false);		
		tipsView.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		noCardView.setVisibility(View.VISIBLE);
		// The title is made visible again because hideNoCard hides it.
		noCardTitle.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Leaves the overlay VISIBLE and hides only the no-card child and its title; the other
	 * children keep whatever state they had.
	 */
	public void hideNoCard() {
		setVisibility(View.VISIBLE);
		noCardView.setVisibility(View.GONE);
		noCardTitle.setVisibility(View.GONE);
	}

}
