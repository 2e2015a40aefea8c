/*
 * Handles taps on LuckyMoneyFragment's lucky-money list. A TYPE_DEFAULT entry only shows the
 * live_red_packet_wait toast. Any other entry becomes the single selected entry, is bound into the
 * fragment, passed to the listener if one is set, and the adapter redraws.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.yese.R;

class LuckyMoneyItemClickListener implements AdapterView.OnItemClickListener {

	final LuckyMoneyFragment outer;

	LuckyMoneyItemClickListener(LuckyMoneyFragment outer) {
		this.outer = outer;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
		LuckyMoneyEntity money = outer.luckyMoneyList
				.get(position);
		// getType() must not be null here, or equals throws.
		if (money.getType().equals(LuckyMoneyFragment.TYPE_DEFAULT)) {
			Toast.makeText(outer.context,
					outer.context.getResources().getString(R.string.live_red_packet_wait),
					Toast.LENGTH_SHORT).show();
		} else {
			// The previous selection is cleared first, so only one entry is marked selected at a
			// time.
			if (outer.luckyMoney != null) {
				outer.luckyMoney.setSelected(false);
			}
			money.setSelected(true);
			outer.bindLuckyMoney(money);
			if (outer.listener != null)
				outer.listener.setLuckyMoney(outer.luckyMoney);
			if (outer.luckyMoneyAdapter != null)
				outer.luckyMoneyAdapter.notifyDataSetChanged();
		}
	}
}
