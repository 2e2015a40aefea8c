package com.netease.vshow.android.lib.photoselector;

import android.content.Context;
import android.widget.ListPopupWindow;

/**
 * Drop-down list of image folders under the folder name.
 */
class FolderPopupWindow extends ListPopupWindow {

    FolderPopupWindow(Context context) {
        super(context);
    }

    /** Height of the list in pixels; takes effect on the next show(). */
    void setContentHeight(int height) {
        setHeight(height);
    }
}
