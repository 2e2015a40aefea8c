/*
 * Builds thumbnail-sized image URLs by appending a query parameter. It also offers view and bitmap
 * helpers: clearing drawables from a view tree, framing a bitmap with a solid border and cropping
 * one to a circle. The many URL methods are aliases that forward unchanged to getResizedUrl, so
 * changing that method changes them all.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片地址的缩略参数，以及几个图片处理方法
 */
public class ImageUrlUtils {

    /**
     * 给图片地址加上缩略参数：imageView&thumbnail=宽x高（mode 0，等比缩放）或 宽y高（mode 1，裁剪填满）。
     * 空地址原样返回。
     */
    public static String getResizedUrl(String url, int width, int height, int mode) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // A '?' already in the url means a query exists, so the parameter is joined with '&'. For
        // example ("img.jpg", 100, 80, 0) gives "img.jpg?imageView&thumbnail=100x80", and
        // ("img.jpg?v=2", 100, 80, 1) gives "img.jpg?v=2&imageView&thumbnail=100y80". Any mode
        // other than 1 uses the x form.
        return url + (url.indexOf('?') == -1 ? "?" : "&") + "imageView&thumbnail=" + width
                + (mode == 1 ? "y" : "x") + height;
    }

    /**
     * Alias of getResizedUrl. The ten methods from here to buildImageUrl take the same arguments
     * and return the same string.
     */
    public static String getSizedUrl(String url, int width, int height, int mode) {
        return getResizedUrl(url, width, height, mode);
    }

    public static String getScaledUrl(String url, int width, int height, int mode) {
        return getResizedUrl(url, width, height, mode);
    }

    public static String getThumbnailUrl(String url, int width, int height, int mode) {
        return getResizedUrl(url, width, height, mode);
    }

    public static String thumbnailUrl(String url, int width, int height, int mode) {
        return getResizedUrl(url, width, height, mode);
    }

    public static String getThumbUrl(String url, int width, int height, int mode) {
        return getResizedUrl(url, width, height, mode);
    }

    public static String resizeUrl(String url, int width, int height, int mode) {
        return getResizedUrl(url, width, height, mode);
    }

    public static String resizedUrl(String url, int width, int height, int mode) {
        return getResizedUrl(url, width, height, mode);
    }

    public static String getResizedImageUrl(String url, int width, int height, int mode) {
        return getResizedUrl(url, width, height, mode);
    }

    public static String getSizedImageUrl(String url, int width, int height, int mode) {
        return getResizedUrl(url, width, height, mode);
    }

    public static String buildImageUrl(String url, int width, int height, int mode) {
        return getResizedUrl(url, width, height, mode);
    }

    /**
     * Html.fromHtml 用的图片获取：src 是 drawable 的资源 id，大小按 dimenId 的 1.25 倍
     */
    public static Html.ImageGetter getImageGetter(Context context, int dimenId) {
        return new ScaledImageGetter(context, dimenId);
    }

    /**
     * Alias of getImageGetter with identical arguments.
     */
    public static Html.ImageGetter createImageGetter(Context context, int dimenId) {
        return getImageGetter(context, dimenId);
    }

    /**
     * 去掉页面里 ImageView 的图片和背景，让位图能被回收，防止 OOM
     */
    public static void releaseView(View view) {
        // Clears the view's own image first, then recurses into every child, and finally clears
        // the background of each visited view, so the whole subtree is released and not just the
        // top view.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
        }
        view.setBackgroundDrawable(null);
    }

    /**
     * 在位图外加一圈 borderWidth 宽的边框
     */
    public static Bitmap addBorder(Bitmap source, int borderWidth, int color) {
        // The result grows by borderWidth on every side, so a 100x50 source with borderWidth 4
        // becomes 108x58. The canvas is filled with color first, so transparent source pixels show
        // the border color.
        Bitmap result = Bitmap.createBitmap(source.getWidth() + borderWidth * 2,
                source.getHeight() + borderWidth * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(source, borderWidth, borderWidth, null);
        return result;
    }

    /**
     * 推送通知里的头像：裁成圆形
     */
    public static Bitmap createPushImageBitmap(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is not translated, so for a non-square source the circle covers the top-left
        // size-by-size region. A 200x100 bitmap yields a 100x100 circle taken from its left 100
        // columns. Pixels outside the circle stay transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }
}
