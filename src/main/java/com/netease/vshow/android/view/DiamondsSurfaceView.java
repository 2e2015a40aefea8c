/*
 * Plays a short full-screen flashing star effect on a transparent surface drawn above the window.
 * When the surface is created, the star bitmaps are reloaded if they were recycled, and a
 * DiamondsDrawTask is started on a new thread with this view. Each drawFrame call clears the
 * surface and draws one of the two stars scaled to the screen. After frame 28 is reached it clears
 * running instead of drawing. When the surface is destroyed, the thread calling surfaceDestroyed
 * waits 250 ms and then recycles both bitmaps.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.netease.vshow.android.yese.R;

public class DiamondsSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private Paint paint;
	private Canvas canvas;
	private int screenWidth;
	private int screenHeight;
	
	private int frame;
	/**
	 * Package-private and true at start. It is cleared when frame reaches 28 or when the back key
	 * is pressed.
	 */
	boolean running = true;
	
	/**
	 * Keys 0 and 1 hold the two star bitmaps that drawFrame alternates between.
	 */
	private SparseArray<Bitmap> starBitmaps = new SparseArray<Bitmap>(2);
	
	public DiamondsSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DiamondsSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public DiamondsSurfaceView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		holder = getHolder();
		holder.addCallback(this);
		// Keeps the surface above the window, and the translucent format lets the cleared pixels
		// show what is beneath it.
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		paint = new Paint();
		paint.setAntiAlias(true);
		
		// The screen size in pixels is the target size for each scaled star bitmap.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		loadStarBitmaps();
	}
	
	private void loadStarBitmaps(){
		Bitmap starBitmap1 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.dialog_diamonds_star1);
		starBitmaps.put(0, starBitmap1);
		
		Bitmap starBitmap2 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.dialog_diamonds_star2);
		starBitmaps.put(1, starBitmap2);
	}
	
	final void drawFrame(){
		// Frames 0 to 27 are drawn; at 28 the method only clears running and returns.
		if(28 == frame){
			running = false;
			return;
		}
		try {
			if(holder != null){				
				canvas = holder.lockCanvas();
				if(canvas != null){
					// CLEAR wipes the previous frame to transparent, then SRC makes the bitmap
					// replace the pixels instead of blending with them.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					canvas.drawPaint(paint);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
					// Even frames draw the first star and odd frames draw the second.
					final int idx = frame % 2;
					Bitmap starBitmap = starBitmaps.get(idx);
					if(starBitmap != null){						
						// A new bitmap scaled to the full screen size is created on every frame,
						// with no regard to the image's aspect ratio.
						starBitmap = Bitmap.createScaledBitmap(starBitmap, screenWidth, screenHeight, false);
						canvas.drawBitmap(starBitmap, 0, 0, paint);
					}
				}
				// frame advances whenever the holder exists, even when no canvas was obtained.
				frame++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(canvas != null){
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			running = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// surfaceDestroyed recycles the bitmaps, so a surface created again reloads them before
		// drawing starts.
		Bitmap first = starBitmaps.get(0);
		if(first == null || first.isRecycled()){
			loadStarBitmaps();
		}
		DiamondsDrawTask task = new DiamondsDrawTask(this);
		Thread thread = new Thread(task);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		try {
			// Blocks the calling thread for 250 ms, so a frame in progress ends before the
			// bitmaps are recycled.
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The keys are exactly 0 to size - 1, so get(i) reaches each stored bitmap.
		for (int i = 0; i < starBitmaps.size(); i++) {
			Bitmap bitmap = starBitmaps.get(i);
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
	}
}
