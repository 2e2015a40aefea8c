/*
 * Hosts a rolling image on a transparent surface kept above the window. Creating the surface sets
 * running, clears finished and starts a RollRunnable on a new thread. Destroying the surface
 * clears running and recycles the bitmap. loadBitmap decodes the image chosen by setImageResId and
 * computes offsetX, and both live in package-visible fields.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GuideRollingView extends SurfaceView implements
		SurfaceHolder.Callback {

	private int imageResId;
	float rollPosition = 0;

	int offsetX;

	Bitmap bitmap;
	SurfaceHolder holder;
	boolean running;
	boolean finished;

	public GuideRollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHolder();
	}

	public GuideRollingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHolder();
	}

	private void initHolder() {

		holder = getHolder();
		holder.addCallback(this);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	private synchronized void startRolling() {
		running = true;
		finished = false;
		RollRunnable runnable = new RollRunnable(this);
		new Thread(runnable).start();
	}

	/**
	 * The image to roll; set it before the surface is created.
	 */
	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}

	final void loadBitmap() {
		// Any previous bitmap is recycled before decoding, so only one decoded copy is held at a
		// time.
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
			bitmap = null;
		}
		bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		// center the image horizontally on the screen
		offsetX = (bitmap.getWidth() - width) * -1 / 2;
	}

	public void stopRolling() {
		running = false;
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
			bitmap = null;
		}
		Log.i("GuideRollingView", "===surfaceDestroyed...");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startRolling();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopRolling();
	}
}
