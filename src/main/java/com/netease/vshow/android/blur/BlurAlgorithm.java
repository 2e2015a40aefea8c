package com.netease.vshow.android.blur;

import android.graphics.Bitmap;

/**
 * Blurs one bitmap into another of the same size.
 */
interface BlurAlgorithm {

	void blur(float radius, Bitmap input, Bitmap output);

	void release();
}
