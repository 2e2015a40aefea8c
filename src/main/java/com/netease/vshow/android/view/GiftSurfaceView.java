/*
 * Plays a frame-by-frame gift animation on a transparent surface stacked above the window. Callers
 * supply the frames, size, offset, type and text before the surface exists. surfaceCreated then
 * starts a thread whose run loop calls drawFrame every 200 ms. drawFrame draws one frame per call
 * until the index reaches the frame count, then clears the running flag and reports the end to the
 * listener.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.vshow.android.listener.FlowerListener;
import com.netease.vshow.android.utils.DensityUtils;

public class GiftSurfaceView extends SurfaceView implements SurfaceHolder.Callback , Runnable {
	private Paint paint;
	private Paint textPaint;
	private SurfaceHolder holder;
	private Canvas canvas;
	private SparseArray<Bitmap> bitmaps;
	private int frameIndex;
	private int offsetX;
	private int offsetY;
	private int frameWidth;
	private int frameHeight;
	/**
	 * Shared by the UI and draw threads and never set back to true. Reaching the last frame or
	 * pressing Back ends the loop for good.
	 */
	private boolean running = true;
	private FlowerListener listener;
	private String text;
	private int textWidth;
	private int birthdayTextWidth;
	private int worldTextWidth;
	private int type;
	public GiftSurfaceView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GiftSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GiftSurfaceView(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.holder = getHolder();
		this.holder.addCallback(this);
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setColor(Color.YELLOW);
		this.textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 25));
	}

	private void drawFrame() {
		// all frames shown: stop the loop and notify the listener
		if(bitmaps.size() == frameIndex) {
			this.running = false;
			if (null != listener) {
				listener.onAnimationEnd(this);
			}
			return;
		}
		try {
			if (holder == null) {
				return;
			}
			canvas = holder.lockCanvas();
			if (canvas != null
					) {
				// Clearing the whole surface removes the previous frame and its captions,
				// including pixels outside the new bitmap. SRC then copies the bitmap's pixels,
				// alpha included, without blending.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				canvas.drawPaint(paint);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
				// A SparseArray is read by key, so frames must be keyed 0 upward. A missing key
				// gives null, and that frame shows only the cleared surface plus any caption.
				Bitmap bitmap = bitmaps.get(frameIndex);
				if(bitmap != null) {
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, false);
					canvas.drawBitmap(scaledBitmap , offsetX , offsetY , paint);
				}
				if(type == 131) {
					if(frameIndex>=10 && frameIndex<25) {
						// Centered within the frame: frameWidth 600, textWidth 200 and offsetX 40
						// give x = 200 + 40 = 240. The baseline is frameHeight/2.5, so 400 for a
						// 1000 px frame.
						canvas.drawText(text ,(frameWidth - textWidth  )/ 2 + offsetX, frameHeight/2.5f , textPaint);
						canvas.drawText("生日快乐",(frameWidth - birthdayTextWidth  )/ 2 + offsetX, frameHeight/2.5f + DensityUtils.dpToPx(getContext(), 30), textPaint);
					} else if(frameIndex>=25 && frameIndex<=32){
						canvas.drawText("有你，我的世界更精彩",(frameWidth - worldTextWidth  )/ 2 + offsetX, frameHeight/2 , textPaint);
					}
				}
			}
			// Reached only if nothing above threw. An exception skips the increment, so the same
			// index is drawn again on the next pass.
			frameIndex++;
		}catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null)
				holder.unlockCanvasAndPost(canvas);
		}
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public void setBitmaps(SparseArray<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public void setAnimationListener(FlowerListener listener) {
		this.listener = listener;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(listener != null) {
			listener.onAnimationStart(this);
		}
		// A new draw thread starts on every surface creation. frameIndex and running are not
		// reset, so a finished animation does not replay.
		new Thread(this).start();
		
	}

	public void setText(String content){
		text = content;
		textWidth = (int) textPaint.measureText(text);
		birthdayTextWidth = (int) textPaint.measureText("生日快乐");
		worldTextWidth = (int) textPaint.measureText("有你，我的世界更精彩");
	}
	
	public void setFrameSize(int width, int height) {
		this.frameWidth = width;
		this.frameHeight = height;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Only stops the loop; onAnimationEnd is called solely from drawFrame, so no end
			// callback follows.
			running = false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void run() {
		while(running) {
			drawFrame();
			try {
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The draw thread counts out the remaining frames on the dead surface and then reports the
		// end, which moves the gift queue on. The wait lets a frame in progress finish first.
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		for(int i = 0; i < bitmaps.size();i++) {
			Bitmap bitmap = bitmaps.get(i);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

}
