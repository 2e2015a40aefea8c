/*
 * Bitmap loading helpers. decodeSampledBitmap first reads only the image bounds, picks a
 * subsampling factor toward a 480x800 frame and decodes. It then hands the result to
 * compressToLimit, which re-encodes it as JPEG until it fits about 400 KB and decodes that again.
 * decodeFile decodes a whole file through a stream.
 */
package com.netease.vshow.android.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {

    private static Bitmap compressToLimit(Bitmap origBitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        origBitmap.compress(CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, ... down to 0 while size/1024 exceeds 400, that is while the data
        // is 410624 bytes or more; at quality 0 the loop stops whatever the size. The result keeps
        // its pixel size but carries JPEG loss and no alpha.
        while (out.toByteArray().length / 1024 > 400 && quality > 0) {
            out.reset();
            quality -= 10;
            origBitmap.compress(CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);
    }

    public static Bitmap decodeSampledBitmap(String pathName) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;
        final int WIDTH = 480;
        final int HEIGHT = 800;
        int scale = 1;

        // The longer side sets a truncated factor: 2000x1500 gives 2000/480 = 4, 1080x1920 gives
        // 1920/800 = 2, and an image inside the frame keeps 1.
        if (options.outWidth >= options.outHeight && options.outWidth > WIDTH) {
            scale = (int) (options.outWidth / (float) WIDTH);
        } else if (options.outWidth < options.outHeight && options.outHeight > HEIGHT) {
            scale = (int) (options.outHeight / (float) HEIGHT);
        }
        if (scale <= 0) {
            scale = 1;
        }
        options.inSampleSize = scale;
        Bitmap bmp = BitmapFactory.decodeFile(pathName, options);
        return compressToLimit(bmp);
    }

    /** Decodes the file and closes it again. */
    public static Bitmap decodeFile(File file) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                // A failure to close is only printed; the decoded bitmap is still returned.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
