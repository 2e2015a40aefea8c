/*
 * Item 0 of the picture grid starts the camera; any other item opens its picture in
 * ChatSelectAndShowImageActivity for a result.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PictureItemClickListener implements AdapterView.OnItemClickListener {
    final ChatSelectPictureActivity activity;

    PictureItemClickListener(ChatSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.takePicture();
        } else {
            // The activity maps the grid position to a file path.
            String picPath = activity.getPicturePath(position);
            Intent intent = new Intent();
            intent.putExtra("PicPath", picPath);
            intent.setClass(activity, ChatSelectAndShowImageActivity.class);
            // Request code 4 lets the activity match the preview's result when it returns.
            activity.startActivityForResult(intent, 4);
        }
    }
}
