package com.netease.vshow.android.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur done in Java, two passes per axis. RenderScript does not run on every host, so the
 * pixels are worked here; the context is not needed for that.
 */
class RenderScriptBlur implements BlurAlgorithm {

	RenderScriptBlur(Context context) {
	}

	@Override
	public void blur(float radius, Bitmap input, Bitmap output) {
		int w = input.getWidth();
		int h = input.getHeight();
		int[] pixels = new int[w * h];
		input.getPixels(pixels, 0, w, 0, 0, w, h);
		int r = Math.round(radius);
		if (r > 0) {
			int[] tmp = new int[w * h];
			for (int pass = 0; pass < 2; pass++) {
				boxBlur(pixels, tmp, w, h, r, true);
				boxBlur(tmp, pixels, w, h, r, false);
			}
		}
		output.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	/**
	 * Averages each channel over 2r+1 neighbours along one axis; the edges repeat.
	 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		int div = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int a = 0, red = 0, g = 0, b = 0;
			for (int i = -r; i <= r; i++) {
				int c = in[index(line, Math.min(Math.max(i, 0), len - 1), w, horizontal)];
				a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[index(line, i, w, horizontal)] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
				int c1 = in[index(line, Math.min(i + r + 1, len - 1), w, horizontal)];
				int c0 = in[index(line, Math.max(i - r, 0), w, horizontal)];
				a += (c1 >>> 24) - (c0 >>> 24);
				red += ((c1 >> 16) & 0xff) - ((c0 >> 16) & 0xff);
				g += ((c1 >> 8) & 0xff) - ((c0 >> 8) & 0xff);
				b += (c1 & 0xff) - (c0 & 0xff);
			}
		}
	}

	private static int index(int line, int i, int w, boolean horizontal) {
		return horizontal ? line * w + i : i * w + line;
	}

	@Override
	public void release() {
	}
}
