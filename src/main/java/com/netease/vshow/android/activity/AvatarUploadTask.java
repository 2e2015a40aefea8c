/*
 * Runs off the main thread to take the crop view's current image, shrink it when its pixel data is
 * over 100 KB, write it as a PNG into the activity's cache directory, and post it with the user id
 * as a multipart upload. The activity supplies the cropped bitmap, the sample-size calculation,
 * the cache path and the context used for the upload call and the toast. The task keeps no state
 * beyond that activity reference. If the cache directory can't be written, a toast is shown and
 * nothing is uploaded.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.HttpHelper;
import com.netease.vshow.android.yese.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

class AvatarUploadTask extends AsyncTask<Void, Void, Void> {

    AvatarUploadTask(MineCropActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void ... arg0) {
        Bitmap cropped = activity.cropView.getCroppedImage();
        // scale down bitmaps larger than 100 KB
        if (cropped.getRowBytes() * cropped.getHeight() > 100 * 1024) {
            // The options are never used to decode anything; they only carry the current width and
            // height so the activity's sample-size helper can pick a divisor against a 500 by 500
            // target.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.outWidth = cropped.getWidth();
            opts.outHeight = cropped.getHeight();
            int scale = activity.calculateInSampleSize(opts, 500, 500);
            // Width and height are divided by the same integer, so the aspect ratio holds: a
            // 1000x800 crop with scale 2 becomes 500x400.
            cropped = Bitmap.createScaledBitmap(cropped, cropped.getWidth() / scale,
                    cropped.getHeight() / scale, false);
        }
        // The directory is created before the writability check so that check looks at a directory
        // that exists.
        File cache = new File(activity.cacheDir);
        if (!cache.exists()) {
            cache.mkdirs();
        }
        if (!cache.canWrite()) {
            final String toast = activity.getResources().getString(R.string.chat_group_intro_edit_toast_save_pic_fail);
            // toasts have to be shown on the main thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // The file name is fixed, so each run overwrites the previous temporary image.
            String filepath = activity.cacheDir + "/temp.png";
            File cacheFile = new File(filepath);
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(
                        cacheFile));
                // PNG is lossless, so Android ignores the quality value of 80 here.
                cropped.compress(
                        Bitmap.CompressFormat.PNG,
                        80, bos);
                bos.flush();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the file can't be opened, the task ends here with no upload; the finally
                // block still runs but has no stream to close.
                return null;
            } catch (IOException e) {
                // Other write errors are only logged, and control goes on to the upload with
                // whatever reached the file.
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                        // The bitmap is recycled only after the stream has closed without error,
                        // and it is not touched again after this point.
                        cropped.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }

                }
            }
            // The form has two parts: a "userId" text part and the PNG file as the "avatar" part.
            MultipartEntity entity = new MultipartEntity();
            try {
                entity.addPart("userId", new StringBody(
                        LoginInfo.getUserId()));
                entity.addPart("avatar", new FileBody(cacheFile));
                // The post runs on this background thread, and its outcome is not examined here.
                HttpHelper.postMultipart("http://www.liveshow.example/spe-data/api/uploadUserAvatar.htm",
                        entity, activity);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The task always returns null, so onPostExecute receives no result.
        return null;
    }


    final MineCropActivity activity;
}
