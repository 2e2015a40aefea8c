// Stands in for the pull-to-refresh library's LoadingLayout: a fixed-height strip with one label.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

	private static final int HEIGHT_DP = 60;

	private final TextView label;
	private CharSequence pullLabel = "Pull to refresh";
	private CharSequence refreshingLabel = "Loading...";
	private CharSequence releaseLabel = "Release to refresh";

	public LoadingLayout(Context context) {
		super(context);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		label.setText(pullLabel);
		setMinimumHeight(getContentSize());
	}

	/** Height in pixels that this layout takes when shown. */
	public int getContentSize() {
		// Fixed at 60 dp times the display density, for example 120 px at density 2. The library
		// reports its inner layout's measured height instead.
		return Math.round(HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	public void setPullLabel(CharSequence text) {
		pullLabel = text;
		label.setText(text);
	}

	public void setRefreshingLabel(CharSequence text) {
		refreshingLabel = text;
	}

	public void setReleaseLabel(CharSequence text) {
		releaseLabel = text;
	}

	public void pullToRefresh() {
		label.setText(pullLabel);
	}

	public void releaseToRefresh() {
		label.setText(releaseLabel);
	}

	public void hideAllViews() {
		label.setVisibility(View.INVISIBLE);
	}

	public void refreshing() {
		label.setText(refreshingLabel);
	}

	public void reset() {
		label.setText(pullLabel);
	}

	public void showInvisibleViews() {
		label.setVisibility(View.VISIBLE);
	}
}
