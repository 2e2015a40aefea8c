/*
 * Keeps bitmaps in one lazily created, process-wide LruCache whose budget and entry weights are
 * both counted in kilobytes.
 */
package com.netease.vshow.android.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存里的位图缓存（按文件路径），最多占用可用内存的 1/8，最久没用的先移除
 */
public class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // The budget is an eighth of the heap limit. A 256 MB limit gives 268435456 / 1024 / 8 =
        // 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A 100×100 ARGB_8888 bitmap weighs 400 × 100 / 1024 = 39 KB, and one under 1 KB
                // weighs 0.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap getBitmap(String key) {
        // A null key returns null here, because LruCache.get rejects null keys.
        return key == null ? null : cache.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        // LruCache.put rejects null keys and values, so a null in either is dropped silently.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
