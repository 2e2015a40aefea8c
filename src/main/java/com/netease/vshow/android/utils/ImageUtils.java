/*
 * Blurs a bitmap with a separable box blur on packed ARGB ints. A horizontal averaging pass writes
 * into a scratch array, and a vertical pass writes back.
 */
package com.netease.vshow.android.utils;

import android.graphics.Bitmap;

/**
 * 位图处理
 */
public class ImageUtils {

    /**
     * 模糊：横竖各做一次 radius 半径的均值模糊。canReuseInBitmap 为 true 时直接改原图，否则在副本上做。
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // A copy is made unless reuse is allowed and the source is mutable, so an immutable source
        // is never modified.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source
                : source.copy(Bitmap.Config.ARGB_8888, true);
        // With a radius below 1 the bitmap comes back unblurred, though it may already be a copy.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // The passes write to a separate array because each average reads neighbours that an
        // in-place pass would already have overwritten. The second call swaps length and lines and
        // uses step w to move down columns.
        boxBlur(pixels, temp, w, h, radius, 1, w);
        boxBlur(temp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向的均值模糊：lines 行，每行 length 个点，step 为行内相邻点的下标差，lineStep 为相邻行的下标差
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius,
            int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts only the pixels inside it. With
                // radius 2, the first pixel therefore averages 3 values, not 5, and integer
                // division truncates each channel.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
