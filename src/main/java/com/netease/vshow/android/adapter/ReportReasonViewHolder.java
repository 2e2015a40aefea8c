package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 
 * The Class ReportReasonViewHolder.
 */
public class ReportReasonViewHolder {
	/** The check text. */
	public TextView checkText;
	/** The check image. */
	public ImageView checkImage;
	/** The container. */
	public LinearLayout container;
	/** The owning adapter. */
	final ReportReasonAdapter adapter;

	/**
	 * All three views are bound once per inflated row, but getView only writes checkText.
	 */
	public ReportReasonViewHolder(ReportReasonAdapter adapter) {
		this.adapter = adapter;
	}
}
