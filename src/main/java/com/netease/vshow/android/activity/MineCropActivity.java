/*
 * Loads a picked picture into a fixed-ratio crop view and uploads the crop as the user's avatar.
 * initViews reads the intent's data URI, decodes the image scaled down toward the screen size and
 * rotated by its EXIF orientation, then wires the cancel and confirm listeners.
 * uploadCroppedAvatar shows a dialog that only dismissUploadDialog can close and starts
 * AvatarUploadTask with this activity. onError and onResponse both close that dialog first, and
 * only a reply with success 1 finishes with RESULT_OK and the new "avatar" URL.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.lib.cropper.CropImageView;
import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ScreenSize;
import com.netease.vshow.android.yese.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像裁剪界面：裁出正方形，AvatarUploadTask 上传到 uploadUserAvatar.htm，成功后返回新头像地址 "avatar"
 */
public class MineCropActivity extends BaseActivity implements ApiCallback {

    CropImageView cropView;
    /** 上传前裁剪图片的存放目录 */
    String cacheDir;
    /**
     * Replaced on every upload; it is null until the first one, which dismissUploadDialog checks.
     */
    private Dialog uploadDialog;

    private void initViews() {
        cropView = (CropImageView) findViewById(R.id.mine_crop_imageview);
        Button cancelButton = (Button) findViewById(R.id.mine_btn_edit_cancel);
        Button okButton = (Button) findViewById(R.id.mine_btn_edit_ok);
        cropView.setGuidelines(0);
        cropView.setFixedAspectRatio(true);
        // When no file path is found, loadImage finishes the activity, yet the button listeners
        // are still attached below.
        loadImage(getIntent().getData());
        cancelButton.setOnClickListener(new MineCropCancelListener(this));
        okButton.setOnClickListener(new MineCropConfirmListener(this));
    }

    /**
     * 按屏幕大小缩小解码，按 EXIF 方向转正
     */
    private void loadImage(Uri uri) {
        String path = null;
        // A file URI carries its path; any other URI is looked up through the content resolver's
        // DATA column, and only the first row counts.
        if (uri.toString().startsWith("file")) {
            path = uri.getPath();
        } else {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToNext() && cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) >= 0) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
            cursor.close();
        }
        if (path == null) {
            // without the picture's file there is nothing to crop
            finish();
            return;
        }
        // The first decode fills only outWidth and outHeight, with no pixels allocated, so the
        // sample size can be chosen before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ScreenSize screenSize = DensityUtils.getScreenSize(this);
        options.inSampleSize = calculateInSampleSize(options, screenSize.width, screenSize.height);
        options.inJustDecodeBounds = false;
        cropView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        try {
            // Orientations other than 90, 180 and 270, including the mirrored ones, leave the
            // image as decoded.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                cropView.rotateImage(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                cropView.rotateImage(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                cropView.rotateImage(270);
            }
        } catch (IOException e) {
            // A failed EXIF read only skips the rotation; the decoded image stays in the view.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    /**
     * 长、宽各按目标缩小的倍数中取较小的一个
     */
    final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // An image within the target on both sides keeps 1. Otherwise, for 4000x3000 against
        // 1080x1920, round(3.70)=4 and round(1.56)=2, and min gives 2. A short side can round to 0
        // (1100x500: round(1.02)=1, round(0.26)=0), and BitmapFactory treats values below 1 as 1.
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            inSampleSize = Math.min(Math.round((float) options.outWidth / (float) reqWidth),
                    Math.round((float) options.outHeight / (float) reqHeight));
        }
        return inSampleSize;
    }

    final void uploadCroppedAvatar() {
        uploadDialog = new Dialog(this);
        uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_mine_edit_avatar_upload, null);
        ((TextView) view.findViewById(R.id.hintTextView)).setText(R.string.hint_uploading);
        uploadDialog.setContentView(view);
        // Back and outside touches can't close it, so the dialog stays up until
        // dismissUploadDialog runs from one of the callbacks.
        uploadDialog.setCancelable(false);
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.show();
        new AvatarUploadTask(this).execute();
    }

    private void dismissUploadDialog() {
        // Tolerates a callback arriving when no dialog was made or when it is already gone.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void onError(int errorCode) {
        dismissUploadDialog();
        Toast.makeText(this, getResources().getString(R.string.chat_group_intro_edit_toast_upload_fail),
                Toast.LENGTH_LONG).show();
    }

    /**
     * uploadUserAvatar.htm 的结果：success 为 1 时带回新头像地址 avatar，否则提示 error
     */
    @Override
    public void onResponse(String body) {
        dismissUploadDialog();
        try {
            JSONObject object = new JSONObject(body);
            // A missing success, avatar or error key throws JSONException and ends in the generic
            // failure toast.
            if (object.getInt("success") == 1) {
                Intent intent = new Intent();
                intent.putExtra("avatar", object.getString("avatar"));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, object.getString("error"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            Toast.makeText(this, getResources().getString(R.string.chat_group_intro_edit_toast_upload_fail),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_crop);
        getWindow().setBackgroundDrawable(null);
        // The app's private cache path is fixed before initViews, which may already finish the
        // activity.
        cacheDir = getCacheDir().getPath();
        initViews();
    }
}
