/*
 * Blurs a bitmap by scaling it down and running a blur algorithm from the scaled copy into an
 * output bitmap. The output bitmap is kept in a memory cache keyed by the scaled size and reused
 * on later calls with that size. The cache budget is one sixteenth of the VM's maximum heap, in
 * kilobytes. clearCache releases only the blur algorithm; cached bitmaps stay.
 */
package com.netease.vshow.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BlurHelper {
	private LruCache<String, Bitmap> memoryCache;

	private BlurAlgorithm diskCache;

	public BlurHelper(Context context) {
		super();
	    diskCache = new RenderScriptBlur(context);
	    // Budget is in kilobytes, matching BlurMemoryCache.sizeOf: a 64 MB heap gives 65536 / 16 =
	    // 4096 KB.
	    int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 16;
	    memoryCache = new BlurMemoryCache(this, memClass);
	}

	private Bitmap getCached(String key) {
	    return memoryCache.get(key);
	}

	private void putCached(String key, Bitmap bitmap) {
	    if(getCached(key) == null) {
	        memoryCache.put(key, bitmap);
	    }
	}
	
	/**
	 * upsize picks a stronger shrink (0.3, radius 10) and otherwise 0.8 with radius 12. For
	 * example, 1000x500 with upsize scales to 300x150.
	 */
	public Bitmap blur(Bitmap image, boolean upsize) {
	    float scaleFactor;
	    float radius;
	    if (upsize)
	    {
	        scaleFactor = .3f;
	        radius = 10;
	    }
	    else
	    {
	        scaleFactor = .8f;
	        radius = 12;
	    }

	    int width = Math.round(image.getWidth() * scaleFactor);
	    int height = Math.round(image.getHeight() * scaleFactor);

	    Bitmap input = Bitmap.createScaledBitmap(image, width, height, true);
	    // output bitmaps are reused per scaled size
	    Bitmap output = getCached(width + "" + height);
	    
	    if (output == null) {
	        // The first call for a size copies the scaled input as a mutable bitmap to serve as
	        // the target. The returned bitmap stays in the cache and is overwritten by the next
	        // blur of the same scaled size.
	        output = input.copy(input.getConfig(), true);
	        putCached(width + "" + height, output);
	    }

	    diskCache.blur(radius, input, output);

	    // The scaled input is only a source for this blur, so it is recycled once the output holds
	    // the result.
	    input.recycle();

	    return output;
	}
	
	public void clearCache() {
		if (diskCache != null) {
			diskCache.release();
		}
	}
}
