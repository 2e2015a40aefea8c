/*
 * LRU cache for BlurHelper's output bitmaps, where both capacity and entry sizes are counted in
 * kilobytes.
 */
package com.netease.vshow.android.blur;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

class BlurMemoryCache extends LruCache<String, Bitmap> {

	final BlurHelper owner;
	
	BlurMemoryCache(BlurHelper owner, int cacheSize) {
		super(cacheSize);
		this.owner = owner;
	}

    protected int getBitmapSize(String key, Bitmap value) {
        // getByteCount exists only from API 12, so on older systems each entry is counted as a
        // flat 1024 KB.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? value.getByteCount() / 1024 : 1024; 
    }
	
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return getBitmapSize(key, value);
	}

}
