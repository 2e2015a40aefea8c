/*
 * Closes the registration screen when its close control is clicked, with no result set.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class RegisterCloseClickListener implements View.OnClickListener {
        final RegisterActivity activity;

    RegisterCloseClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
			activity.finish();
		}
	}
