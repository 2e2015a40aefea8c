/*
 * Keeps DiamondsDialog.giftNum and the cost hint in step with the quantity field, updating both on
 * every text change.
 */
package com.netease.vshow.android.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

class NumberTextWatcher implements TextWatcher{

	final DiamondsDialog diamondsFragment;

	NumberTextWatcher(DiamondsDialog diamondsFragment){
		this.diamondsFragment = diamondsFragment;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String numStr = s.toString();
		if(!StringUtils.isBlank(numStr)){
			try{
			  // Unparseable text, such as "12a" or a value beyond int range, falls to 0, which the
			  // send button rejects.
			  diamondsFragment.giftNum = Integer.parseInt(numStr);
			}catch(Exception e){
				diamondsFragment.giftNum = 0;
			}
		}else{
			diamondsFragment.giftNum = 0;
		}
		// The cost shown is giftNum * unitPrice, e.g. "99" with unitPrice 10 puts 990 between the
		// need and currency strings.
		String sendHintString = diamondsFragment.activity.getResources().getString(R.string.dialog_diamonds_need) + diamondsFragment.giftNum*diamondsFragment.unitPrice + diamondsFragment.activity.getResources().getString(R.string.bocoin);
		diamondsFragment.sendHintText.setText(sendHintString);
	}

}
