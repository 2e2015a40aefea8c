/*
 * Draws a verification code onto a new light-gray bitmap one character at a time, each in a random
 * dark color at a random baseline, then adds three random noise lines; one shared instance reuses
 * one Random.
 */
package com.netease.vshow.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：把服务器给的验证码文字画成位图，字的颜色、高低随机，加几条干扰线
 */
public class AvatarBitmapFactory {

    private static AvatarBitmapFactory instance;

    private final Random random = new Random();

    public static AvatarBitmapFactory getInstance() {
        if (instance == null) {
            instance = new AvatarBitmapFactory();
        }
        return instance;
    }

    /**
     * @param padding 左右留白，也是字的大致宽度
     * @param textSize 字号，也是基线位置
     */
    public Bitmap createBitmap(String code, int width, int height, int padding, int textSize) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        String text = code == null ? "" : code;
        // Characters are spaced evenly inside the padding: width 200, padding 20 and a 4-character
        // code give a step of 40, so x is 20, 60, 100 and 140; an empty or null code draws only
        // the lines.
        int step = text.length() == 0 ? 0 : (width - padding * 2) / text.length();
        for (int i = 0; i < text.length(); i++) {
            paint.setColor(randomColor());
            // The baseline falls between textSize and height, so height 60 and textSize 40 give 40
            // to 60. When textSize exceeds height, the random bound drops to 1 and the baseline is
            // clamped to height.
            int baseline = Math.min(height, textSize + random.nextInt(Math.max(1, height - textSize + 1)));
            canvas.drawText(String.valueOf(text.charAt(i)), padding + i * step, baseline, paint);
        }
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            paint.setStrokeWidth(2);
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    public Bitmap createCaptchaBitmap(String code, int width, int height, int padding, int textSize) {
        return createBitmap(code, width, height, padding, textSize);
    }

    private int randomColor() {
        // Each channel stays below 160, which keeps text and lines dark against the 238-gray
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
