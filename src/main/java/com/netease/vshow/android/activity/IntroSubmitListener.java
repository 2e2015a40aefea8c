/*
 * Sends the introduction text for server validation when the submit button is clicked, posting it
 * as the form field named text.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.HttpHelper;

import java.util.HashMap;

class IntroSubmitListener implements View.OnClickListener {
    final MineEditIntroActivity activity;

    IntroSubmitListener(MineEditIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("text", activity.introEdit.getText().toString());
        // The activity is passed as the result listener, so the server's answer goes to the
        // activity rather than to this class.
        HttpHelper.postForm("http://www.videoshow.example/spe-data/api/validate.htm", params,
                HttpHelper.userAgentHeaders(activity), activity);
    }
}
