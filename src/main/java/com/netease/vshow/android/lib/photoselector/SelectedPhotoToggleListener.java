/*
 * Toggles the folder popup when its trigger is clicked. It creates the popup lazily, hides it with
 * a shadow fade-out if it is showing, and otherwise shows it with a shadow fade-in. After showing,
 * it attaches SelectedLayoutListener to resize the list once laid out and scrolls the list near
 * the selected folder.
 */
package com.netease.vshow.android.lib.photoselector;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;

import com.netease.vshow.android.yese.R;

class SelectedPhotoToggleListener implements View.OnClickListener {
    final SelectedPhotoActivity activity;

    SelectedPhotoToggleListener(SelectedPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // initFolderPopup runs on the first click only; every later line assumes folderPopup is
        // non-null.
        if(this.activity.folderPopup == null) {
            this.activity.initFolderPopup();
        }

        if(this.activity.folderPopup.isShowing()) {
            this.activity.shadowView.setVisibility(View.INVISIBLE);
            this.activity.shadowView.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.photoselector_alpha_to_zero));
            this.activity.folderPopup.dismiss();
        } else {
            this.activity.shadowView.setVisibility(View.VISIBLE);
            this.activity.shadowView.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.photoselector_alpha_to_one));
            this.activity.folderPopup.show();
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SelectedLayoutListener(this);
            // The listener is added after show() so it observes the list's first layout, and it
            // removes itself after one call.
            this.activity.folderPopup.getListView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            int selectedIndex = this.activity.folderAdapter.getSelectedIndex();
            // Setting the selection one row above the chosen folder keeps it from sitting flush at
            // the top. For example, index 3 leads to setSelection(2), while 0 stays 0.
            int position = selectedIndex != 0?selectedIndex - 1:selectedIndex;
            this.activity.folderPopup.getListView().setSelection(position);
        }

    }
}
