/*
 * Click handler that closes PasswordActivity by finishing it.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class PasswordBackClickListener implements View.OnClickListener {
    final PasswordActivity activity;

    PasswordBackClickListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
