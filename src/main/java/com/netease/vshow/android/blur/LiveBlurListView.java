package com.netease.vshow.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.lib.xlistview.XListViewListener;

/**
 * XListView for the live room panels. Below a top offset it shows a blurred copy of its own
 * background under the rows, with an overlay colour on top; its top and bottom edges fade.
 */
public class LiveBlurListView extends XListView {

	private final BlurView blurView = new BlurView();
	private boolean blurEnabled = true;
	private boolean topBlurEnabled = true;
	private boolean bottomBlurEnabled = true;
	private int blurTopOffset;

	public LiveBlurListView(Context context) {
		super(context);
		init();
	}

	public LiveBlurListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setVerticalFadingEdgeEnabled(true);
		setFadingEdgeLength((int) (20 * getResources().getDisplayMetrics().density));
	}

	public BlurView getBlurView() {
		return blurView;
	}

	public void setBlurEnabled(boolean enabled) {
		blurEnabled = enabled;
		invalidate();
	}

	public void setBlurRadius(int radius) {
		blurView.radius = radius;
		blurView.reset();
		invalidate();
	}

	/** Height from the top at which the blurred background starts. */
	public void setBlurTopOffset(int offset) {
		blurTopOffset = offset;
		blurView.reset();
		invalidate();
	}

	/** Same as setBlurTopOffset. */
	public void setTopOffset(int offset) {
		setBlurTopOffset(offset);
	}

	/** Fading of the top edge. */
	public void setTopBlurEnabled(boolean enabled) {
		topBlurEnabled = enabled;
		invalidate();
	}

	/** Fading of the bottom edge. */
	public void setBottomBlurEnabled(boolean enabled) {
		bottomBlurEnabled = enabled;
		invalidate();
	}

	/** Same as setTopBlurEnabled. */
	public void setHeaderBlurEnabled(boolean enabled) {
		setTopBlurEnabled(enabled);
	}

	/** Same as setTopBlurEnabled. */
	public void setBlurHeaderEnabled(boolean enabled) {
		setTopBlurEnabled(enabled);
	}

	/** Same as setBottomBlurEnabled. */
	public void setFooterBlurEnabled(boolean enabled) {
		setBottomBlurEnabled(enabled);
	}

	public void setOverscrollEnabled(boolean enabled) {
		setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
	}

	/** Same as setPullRefreshEnable. */
	public void setRefreshEnabled(boolean enabled) {
		setPullRefreshEnable(enabled);
	}

	/** Same as setXListViewListener. */
	public void setListViewListener(XListViewListener listener) {
		setXListViewListener(listener);
	}

	@Override
	protected float getTopFadingEdgeStrength() {
		return topBlurEnabled ? super.getTopFadingEdgeStrength() : 0;
	}

	@Override
	protected float getBottomFadingEdgeStrength() {
		return bottomBlurEnabled ? super.getBottomFadingEdgeStrength() : 0;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (blurEnabled && getBackground() != null) {
			blurView.draw(canvas, getBackground(), getWidth(), getHeight(), blurTopOffset);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * The blur layer: a blurred quarter-size copy of the background, kept until the size changes,
	 * and the overlay colour drawn over it.
	 */
	public static class BlurView {

		private final BlurAlgorithm algorithm = new RenderScriptBlur(null);
		private Bitmap blurred;
		int radius = 10;
		private int overlayColor;

		public void setOverlayColor(int color) {
			overlayColor = color;
		}

		void reset() {
			blurred = null;
		}

		void draw(Canvas canvas, Drawable background, int width, int height, int top) {
			int w = width / 4;
			int h = (height - top) / 4;
			if (w <= 0 || h <= 0) {
				return;
			}
			if (blurred == null || blurred.getWidth() != w || blurred.getHeight() != h) {
				Bitmap source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(source);
				c.scale(0.25f, 0.25f);
				c.translate(0, -top);
				background.draw(c);
				blurred = source.copy(Bitmap.Config.ARGB_8888, true);
				algorithm.blur(radius / 4f, source, blurred);
				source.recycle();
			}
			Rect dst = new Rect(0, top, width, height);
			canvas.drawBitmap(blurred, null, dst, null);
			canvas.save();
			canvas.clipRect(dst);
			canvas.drawColor(overlayColor);
			canvas.restore();
		}
	}
}
