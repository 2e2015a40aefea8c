/*
 * On a menu tap, dismisses the menu dialog if it is showing, then passes the entry at the same
 * index of activity.menuItems to onMenuItemSelected.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class MineEditAvatarMenuListener implements AdapterView.OnItemClickListener {

    MineEditAvatarMenuListener(MineEditAvatarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (activity.menuDialog.isShowing())
            activity.menuDialog.dismiss();
        // The tapped position indexes menuItems directly, so the order of the list must match the
        // order of the array.
        activity.onMenuItemSelected(activity.menuItems[position]);
    }


    final MineEditAvatarActivity activity;
}
