/*
 * Lets the user crop a picture, given as the launching intent's data URI, in a crop view with a
 * fixed aspect ratio. On creation, loadImage resolves the URI to a file path and reads the
 * picture's EXIF orientation. It then decodes the picture downsampled to about screen size, shows
 * it and rotates it upright. Listener objects are attached to the OK and cancel buttons. saveImage
 * shows a saving dialog and starts a CropSaveTask, and dismissSavingDialog closes that dialog.
 * finish releases the decoded bitmap.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Button;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.lib.cropper.CropImageView;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ScreenSize;
import com.netease.vshow.android.yese.R;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ChatGroupIntroEditCropActivity extends BaseActivity {
	/**
	 * Evaluated once, when the class is first loaded, so it reflects the storage root at that
	 * moment.
	 */
	protected static final String tempPath = Environment
		.getExternalStorageDirectory().getPath() + "/temp";
	CropImageView cropImageView;
	Dialog progressDialog;
	private Button okButton, cancelButton;
	private Bitmap bitmap;
	/**
	 * Raw EXIF orientation code read in loadImage; it falls back to the normal orientation when
	 * the tag is absent.
	 */
	private int orientation;

	/**
	 * loadImage runs first and may call finish, yet the button lookups and listeners below are
	 * still set up because nothing here returns early.
	 */
	private void initViews() {
		loadImage();
		cancelButton = (Button) findViewById(R.id.mine_btn_edit_cancel);
		okButton = (Button) findViewById(R.id.mine_btn_edit_ok);
		cancelButton.setOnClickListener(new CancelEditClickListener(this));
		okButton.setOnClickListener(new SaveEditClickListener(this));
	}

	private void showSavingDialog() {
		progressDialog = new Dialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog
			.setContentView(
				R.layout.dialog_chat_group_intro_edit_avatar_saving);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Does nothing if the dialog was never created or is already closed, so callers need not track
	 * its state.
	 */
	final void dismissSavingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void loadImage() {
		Intent actIntent = getIntent();
		Uri u = actIntent.getData();
		// The view is assigned before any early finish below, because finish dereferences it.
		cropImageView = (CropImageView) findViewById(R.id.mine_crop_imageview);
		cropImageView.setGuidelines(0);
		cropImageView.setFixedAspectRatio(true);
		try {
			String imgPath = null;
			// File URIs carry the path directly. Other URIs are looked up for their DATA column,
			// and imgPath stays null when the cursor has no row or no such column.
			if (u.toString().startsWith("file")) {
				imgPath = u.getPath();
			} else {
				Cursor cursor = getContentResolver()
					.query(u, null, null, null, null);
				if (cursor.moveToNext() && cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) >= 0) {
					imgPath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				}
				cursor.close();
			}
			if (imgPath == null) {
				// without the picture's file there is nothing to crop
				finish();
				return;
			}
			ExifInterface exifInterface = new ExifInterface(imgPath);
			orientation = exifInterface.getAttributeInt(
				ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);
			// Two-pass decode: the first pass with inJustDecodeBounds only fills outWidth and
			// outHeight, which set the sample size for the real decode.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, options);
			ScreenSize screenSize = DensityUtils.getScreenSize(this);
			options.inSampleSize = calculateInSampleSize(options,
				screenSize.width, screenSize.height);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imgPath, options);
			cropImageView.setImageBitmap(bitmap);
			// Rotation is applied after setImageBitmap so it acts on the loaded image; codes other
			// than these three leave the image as decoded.
			if (orientation == 6) {
				cropImageView.rotateImage(90);
			} else if (orientation == 8) {
				cropImageView.rotateImage(270);
			} else if (orientation == 3) {
				cropImageView.rotateImage(180);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			DATracker.getInstance()
				.trackExceptionWithCallstack(e);
		} catch (IOException e) {
			e.printStackTrace();
			DATracker.getInstance()
				.trackExceptionWithCallstack(e);
		}
	}

	/**
	 * The dialog cannot be cancelled by back or outside touches, so it stays until
	 * dismissSavingDialog is called.
	 */
	protected void saveImage() {
		showSavingDialog();
		new CropSaveTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls need the inflated
		// views.
		setContentView(R.layout.activity_mine_crop);
		getWindow().setBackgroundDrawable(null);
		initViews();
	}

	/**
	 * Takes the image-to-request ratio for each side, rounded, and returns the smaller; it stays 1
	 * when neither side exceeds its limit. Example: 4000x3000 against 1080x1920 gives
	 * round(3.70)=4 and round(1.56)=2, so 2. Rounding can give 0, e.g. 1100x500 against 1080x1920,
	 * and BitmapFactory treats any value below 1 as 1.
	 */
	final int calculateInSampleSize(BitmapFactory.Options options,
	                                int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height;
			final int halfWidth = width;

			inSampleSize = Math.min(
				Math.round((float) halfWidth / (float) reqWidth),
				Math.round((float) halfHeight / (float) reqHeight));

		}
		return inSampleSize;
	}

	@Override
	public void finish() {
		super.finish();
		cropImageView.destroyDrawingCache();
		// bitmap is null when decoding never happened, and the isRecycled check keeps a second
		// finish call from recycling it twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
