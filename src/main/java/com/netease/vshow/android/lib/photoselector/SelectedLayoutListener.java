/*
 * A one-shot global layout listener that SelectedPhotoToggleListener attaches when the folder
 * popup opens. After the popup's list has laid out, it unregisters itself. If the list height plus
 * four spacing units would exceed the screen height, it caps both the popup and the list at 5/8 of
 * the screen and calls show() again so the new height takes effect.
 */
package com.netease.vshow.android.lib.photoselector;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.netease.vshow.android.lib.photoselector.util.DensityUtil;

class SelectedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SelectedPhotoToggleListener owner;

    SelectedLayoutListener(SelectedPhotoToggleListener owner) {
        this.owner = owner;
    }

    @TargetApi(16)
    public void onGlobalLayout() {
        int listHeight = this.owner.activity.folderPopup.getListView().getHeight();
        int screenHeight = DensityUtil.getScreenHeight(this.owner.activity);
        int limitHeight = listHeight + 4 * DensityUtil.getSpacing(this.owner.activity.context);
        Log.e(SelectedPhotoActivity.TAG, "onGlobalLayout: height=" + listHeight + " limit height=" + limitHeight);
        // removeOnGlobalLayoutListener exists from API 16. Older versions use
        // removeGlobalOnLayoutListener. Removing the listener before calling show() keeps the
        // re-layout from running this check again.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.owner.activity.folderPopup.getListView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.owner.activity.folderPopup.getListView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // Shrink the folder list to 5/8 of the screen when it would grow too tall
        if(limitHeight > screenHeight) {
            Log.e(SelectedPhotoActivity.TAG, "onGlobalLayout:  update view");
            this.owner.activity.folderPopup.setContentHeight(screenHeight * 5 / 8);
            this.owner.activity.folderPopup.getListView().getLayoutParams().height = screenHeight * 5 / 8;
            this.owner.activity.folderPopup.show();
        }

    }
}
