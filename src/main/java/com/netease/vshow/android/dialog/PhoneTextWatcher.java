/*
 * Re-checks the phone field on every text change against the selected country's pattern, the same
 * check CountryCodeSelectListener makes when the country changes. A matching number with no
 * countdown running enables both buttons and moves focus to the code field; any other text greys
 * and disables them.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.utils.PhoneNumberFormatLoader;
import com.netease.vshow.android.yese.R;

import java.util.LinkedHashMap;

class PhoneTextWatcher implements TextWatcher {
    final BindPhoneDialogFragment dialog ;
    
    PhoneTextWatcher(BindPhoneDialogFragment fragment)
    {
        dialog = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    /**
     * text is the whole field content after the change, so clearing the field, as onSuccess does
     * after a rejected number, takes the disabled branch.
     */
    public void onTextChanged(CharSequence text, int start, int before, int count) { 
    	
    	String countryCode1 = dialog.countryCodeSpinner.getSelectedItem().toString();
		String countryCode = countryCode1.substring(countryCode1.indexOf("+") + 1, countryCode1.length());
		LinkedHashMap<String, Country> loadPhoneFormats = PhoneNumberFormatLoader.loadPhoneFormats(dialog.context);
		String phoneregular = loadPhoneFormats.get(countryCode).getPhoneregular();
		String phoneNum = text.toString();
		if(!TextUtils.isEmpty(phoneNum) && phoneNum.matches(phoneregular) && !dialog.codeSending){
			dialog.verifyCodeButton.setBackgroundResource(R.drawable.activity_register_verifycode_selector);
			dialog.verifyCodeButton.setEnabled(true);
			dialog.submitButton.setEnabled(true);
			// Focus moves to the code field each time a change leaves a matching number.
			dialog.verifyCodeEditText.setFocusable(true);
			dialog.verifyCodeEditText.setFocusableInTouchMode(true);
			dialog.verifyCodeEditText.requestFocus();
			dialog.verifyCodeEditText.requestFocusFromTouch();
		}else {
			dialog.verifyCodeButton.setBackgroundColor(Color.rgb(136,136,136));
			dialog.verifyCodeButton.setEnabled(false);
			dialog.submitButton.setEnabled(false);
		}
    }
}
