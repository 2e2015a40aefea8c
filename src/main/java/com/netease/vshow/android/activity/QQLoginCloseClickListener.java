/*
 * Closes the QQ login screen when its close control is clicked, with no result set.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class QQLoginCloseClickListener implements View.OnClickListener {
        final QQLoginActivity activity;
        QQLoginCloseClickListener(QQLoginActivity activity) {
            this.activity = activity;
        }
        

        @Override
		public void onClick(View arg0) {
			activity.finish();

        }
    }
