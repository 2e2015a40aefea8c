/*
 * Click listener that asks the mall activity to load its content again through reloadMall.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class SVipMallClickListener implements View.OnClickListener {

    final SVipMallActivity mallActivity;

    SVipMallClickListener(SVipMallActivity activity) {
        mallActivity = activity;
    }

    @Override
    public void onClick(View view) {
        mallActivity.reloadMall();
    }
}
