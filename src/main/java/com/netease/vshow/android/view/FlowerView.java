/*
 * Animates one bitmap flying along a parabola on a transparent surface drawn above the window,
 * growing while it rises and shrinking while it falls. When the surface is created, the listener's
 * start callback is called and a thread runs this view's loop. The loop draws a step and then
 * sleeps frameDelay until running is cleared. When step passes frameCount, drawStep clears running
 * and calls the listener's end callback. surfaceDestroyed also stops the loop and recycles the
 * bitmap.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.vshow.android.listener.FlowerListener;

public class FlowerView extends SurfaceView implements SurfaceHolder.Callback,Runnable{
	
	private Paint paint;
	private SurfaceHolder holder;
	private Canvas canvas;
		
	private FlowerListener listener;
	private boolean running = true;
	private Bitmap flowerBitmap;
	private float scale = 1.0f;//每一帧缩放比例
	
	private int frameDelay; //ms
	private int frameCount;
	private int step;//第几帧
	
	private float posX,posY;//坐标
	private float startY,baseY,stepX;//抛物线系数, 基准y坐标, 每一步x方向位移
	
	public FlowerView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init();
	}
	
	public FlowerView(Context context,AttributeSet attrs){
		super(context,attrs);
		init();
	}
	
	private void init(){
		holder =getHolder();
		holder.addCallback(this);
		// Keeps the surface above the window; the translucent format lets cleared pixels show the
		// content beneath.
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		paint=new Paint();
		paint.setAntiAlias(true);
	}
	
	private void drawStep(){
		// Drawing ends once step exceeds frameCount, which is after frameCount + 1 frames.
		if(step > frameCount){
			running = false;
			if(null != listener){
				listener.onFlowerEnd(this);
			}
			return;
		}
		try {
			if(holder != null){				
				canvas = holder.lockCanvas();
				// The translate and then scale calls place the bitmap's top-left at posX, posY and
				// scale it about that point. restore drops both changes before the next step.
				canvas.save();
				canvas.translate(posX, posY);
				canvas.scale(scale,scale);
				//清除
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				canvas.drawPaint(paint);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
				canvas.drawBitmap(flowerBitmap, 0, 0, paint);
				canvas.restore();
				
				step++;
				float lastX = posX;
				float lastY = posY;
				posX += stepX;
				// The height follows a parabola in step, using integer division for frameCount/2.
				// With frameCount 10, step 1 gives baseY + 16·startY and step 5 gives baseY, the
				// turning point.
				posY = baseY + (float)(startY * Math.pow((frameCount/2 - step), 2));
				// Each step moves x by stepX, so scale changes by 2/frameCount, which is 0.2 when
				// frameCount is 10. Scale drops when posY did not decrease and grows when posY
				// decreased.
				if(posY >= lastY){
					scale -= 2*Math.abs(posX - lastX)/Math.abs(stepX * frameCount);
				}else{
					scale += 2*Math.abs(posX - lastX)/Math.abs(stepX * frameCount);
				}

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
	public void run() {
		// Each pass draws one step, then sleeps frameDelay milliseconds. A sleep that throws is
		// printed and the loop goes on.
		while(running){
			drawStep();
			try {
				Thread.sleep(frameDelay);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(null != listener)
			listener.onFlowerStart(this);
		Thread thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		//清理资源
		running = false;
		// Recycles the bitmap, then sleeps one frame delay plus 50 ms on the calling thread.
		if(flowerBitmap != null && !flowerBitmap.isRecycled()){
			flowerBitmap.recycle();
		}
		try {
			Thread.sleep(frameDelay + 50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	

}
