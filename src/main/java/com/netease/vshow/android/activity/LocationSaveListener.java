/*
 * Returns the chosen province, city and district to the calling screen as RESULT_OK extras, then
 * closes the location editor.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LocationSaveListener implements View.OnClickListener {
    final MineEditLocationActivity activity;

    LocationSaveListener(MineEditLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("province", activity.province);
        intent.putExtra("city", activity.city);
        // The district goes out under the key area, and callers must read it under that name.
        intent.putExtra("area", activity.district);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
