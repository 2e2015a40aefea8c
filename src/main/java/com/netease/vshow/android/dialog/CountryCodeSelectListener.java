/*
 * Re-checks the typed phone number whenever a country is picked. It takes the code after '+' in
 * the selected label, looks up that country's regular expression, and enables both buttons only
 * for a non-empty number that fully matches while no countdown runs; otherwise it greys and
 * disables them.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.utils.PhoneNumberFormatLoader;
import com.netease.vshow.android.yese.R;

import java.util.LinkedHashMap;

class CountryCodeSelectListener implements AdapterView.OnItemSelectedListener {
    final BindPhoneDialogFragment dialog ;
    
    CountryCodeSelectListener(BindPhoneDialogFragment fragment)
    {
        dialog = fragment;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String phoneNum = dialog.phoneEditText.getText().toString();
		
		String countryCode1 = dialog.countryCodeSpinner.getSelectedItem().toString();
		String countryCode = countryCode1.substring(countryCode1.indexOf("+") + 1, countryCode1.length());
		LinkedHashMap<String, Country> loadPhoneFormats = PhoneNumberFormatLoader.loadPhoneFormats(dialog.context);
		// The lookup needs every extracted code to be a key in the loaded map; String.matches
		// needs the whole number to match, not just a part of it.
		String phoneregular = loadPhoneFormats.get(countryCode).getPhoneregular();
		if(!TextUtils.isEmpty(phoneNum) && phoneNum.matches(phoneregular) && !dialog.codeSending){
			dialog.verifyCodeButton.setBackgroundResource(R.drawable.activity_register_verifycode_selector);
			dialog.verifyCodeButton.setEnabled(true);
			dialog.submitButton.setEnabled(true);
		}else {
			dialog.verifyCodeButton.setBackgroundColor(Color.rgb(136,136,136));
			dialog.verifyCodeButton.setEnabled(false);
			dialog.submitButton.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
