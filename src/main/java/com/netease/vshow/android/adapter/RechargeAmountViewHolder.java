package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Class RechargeAmountViewHolder.
 */
class RechargeAmountViewHolder {

	/** The amount text. */
	TextView amountText;

	/** The select icon. */
	ImageView selectIcon;

	/** The owning adapter. */
	final RechargeAmountAdapter adapter;

	/**
	 * Each holder is tied to the adapter that created it.
	 */
	RechargeAmountViewHolder(RechargeAmountAdapter adapter) {
		this.adapter = adapter;
	}
}
