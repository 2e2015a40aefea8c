/*
 * Handles values picked in LuckyMoneyFragment's selection popup. It always dismisses the popup
 * first. Code 100 sets the total price, 101 the per-packet price and 102 the packet count, and
 * each updates its text field, the luckyMoney entity and a tracking event.
 */
package com.netease.vshow.android.fragment;

import android.os.Handler;
import android.os.Message;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.yese.R;

class SelectedValueHandler extends Handler {

	final LuckyMoneyFragment outer;

	SelectedValueHandler(LuckyMoneyFragment outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		outer.selectPopup.dismiss();
		// The picked text arrives in the bundle's selectedString entry and is turned into a number
		// with parseIntSafe.
		String value = msg.getData().getString("selectedString");
		switch (msg.what) {
		case 100:
			outer.singleTotalPriceText.setText(value);
			outer.luckyMoney.setTotalPrice(outer.parseIntSafe(value));
			DATracker.getInstance().trackEvent("red_paper_fortune_m_" + value,
					"手气红包-" + value + "波币",
					"选择手气红包" + value + "波币");
			break;
		case 101:
			outer.singlePriceText.setText(value);
			outer.perPrice = outer.parseIntSafe(value);
			outer.luckyMoney.setPerPrice(outer.perPrice);
			DATracker.getInstance().trackEvent("red_paper_average_m_" + value,
					"平均红包-" + value + "波币",
					"选择平均红包" +  value +"波币");
			// The shown average total is perPrice times perNum; for example, 10 per packet and 5
			// packets shows 50 between the gong and bocoin strings.
			String price = outer.context.getResources().getString(R.string.live_red_packet_gong)
					+ (outer.perPrice * outer.perNum)+outer.context.getResources().getString(R.string.bocoin);
			outer.averageTotalPriceText.setText(price);
			break;
		case 102:
			outer.singleNumText.setText(value);
			outer.perNum = outer.parseIntSafe(value);
			outer.luckyMoney.setPerNum(outer.perNum);
			DATracker.getInstance().trackEvent("red_paper_average_n_" + value,
					"平均红包-" + value + "个",
					"选择平均红包" +  value +"个");
			String num = outer.context.getResources().getString(R.string.live_red_packet_gong)
					+ (outer.perPrice * outer.perNum) + outer.context.getResources().getString(R.string.bocoin);
			outer.averageTotalPriceText.setText(num);
			break;
		}
	}

}
