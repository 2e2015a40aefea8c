/*
 * When the selected country code changes, checks the typed phone number again against that
 * country's pattern and either enables the verify-code and submit buttons or greys them out. It
 * reads the activity's fields directly, and codeSent keeps both buttons disabled once a code has
 * been sent.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.utils.PhoneNumberFormatLoader;
import com.netease.vshow.android.yese.R;

import java.util.Map;

class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {

    CountrySpinnerListener(BindPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String phone = activity.phoneEditText.getText().toString();
        String codeWithPlus = activity.countryCodeSpinner.getSelectedItem().toString();
        // Everything after the first '+' is kept, so an item "+86" gives "86"; if there is no '+',
        // indexOf returns -1 and the whole text is used.
        String code = codeWithPlus.substring(codeWithPlus.indexOf("+") + 1, codeWithPlus.length());
        // The formats are loaded again on every selection, and the map is keyed by the code
        // without its '+'.
        Map<String, Country> map = PhoneNumberFormatLoader.loadPhoneFormats(activity);
        Country country = map.get(code);
        String phoneregular = country.getPhoneregular();
        // String.matches needs the whole number to fit the pattern, not just part of it.
        if (!TextUtils.isEmpty(phone) && phone.matches(phoneregular) && !activity.codeSent) {
            activity.verifyCodeButton.setBackgroundResource(R.drawable.activity_register_verifycode_selector);
            activity.verifyCodeButton.setEnabled(true);
            activity.submitButton.setEnabled(true);
        } else {
            activity.verifyCodeButton.setBackgroundColor(Color.rgb(0x88, 0x88, 0x88));
            activity.verifyCodeButton.setEnabled(false);
            activity.submitButton.setEnabled(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    final BindPhoneActivity activity;
}
