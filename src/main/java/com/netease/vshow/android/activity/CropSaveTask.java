/*
 * Saves the cropped avatar on a background thread. It takes the crop view's bitmap and scales it
 * down if its pixel data exceeds 100 KB. It then writes the bitmap as a PNG to temp.png under the
 * crop activity's temp path and returns that path through the activity result under
 * "tempAvatarFile". A directory or write failure dismisses the saving dialog and returns without
 * setting a result.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class CropSaveTask extends AsyncTask<Void, Void, Void> {

    final ChatGroupIntroEditCropActivity activity;

    CropSaveTask(ChatGroupIntroEditCropActivity chatGroupIntroEditCropActivity) {
        activity = chatGroupIntroEditCropActivity;
    }

    @Override
    protected Void doInBackground(Void... params) {

        Bitmap bm = activity.cropImageView.getCroppedImage();

        // resize
        if (bm.getRowBytes() * bm.getHeight() > (100 * 1024)) {
            // The size is the bitmap's pixel memory, row bytes times height; for example, a
            // 400x400 ARGB_8888 bitmap is 1600 * 400 = 640,000 bytes, well over the 102,400 limit.
            BitmapFactory.Options options = new BitmapFactory.Options();
            int inWidth = bm.getWidth();
            int inHeight = bm.getHeight();
            // The bitmap's own size is put into a fresh Options object as if it were being
            // decoded, with a 500 by 500 target, and both dimensions are then divided by the
            // returned factor.
            options.outWidth = inWidth;
            options.outHeight = inHeight;
            int inSampleSize = activity.calculateInSampleSize(options, 500, 500);
            bm = Bitmap.createScaledBitmap(bm, bm.getWidth()/inSampleSize,
                bm.getHeight()/inSampleSize,false);
        }

        File dir = new File(ChatGroupIntroEditCropActivity.tempPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!dir.canWrite()) {
            final String hint = activity.getResources().getString(R.string.chat_group_intro_edit_toast_save_pic_fail);
            // toasts have to be shown on the main thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
                }
            });
            activity.dismissSavingDialog();
            return null;
        }
        // The file name is fixed, so each save overwrites the previous temp.png.
        String imgPath = ChatGroupIntroEditCropActivity.tempPath+"/temp.png";
        File imgFile = new File(imgPath);
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(imgFile));
            // PNG is lossless, so the quality value 80 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 80, os);
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            activity.dismissSavingDialog();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            activity.dismissSavingDialog();
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                    bm.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        // The activity's own launching intent is reused as the result data, with the file path
        // added to it.
        Intent intent = activity.getIntent();
        intent.putExtra("tempAvatarFile", imgPath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.dismissSavingDialog();
        activity.finish();
        return null;
    }
}
