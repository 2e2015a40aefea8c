package com.netease.vshow.android.lib.photoselector.util;

/**
 * Image loader URIs for local files.
 */
public class ImageUrlUtil {

    public static String toFileUri(String path) {
        return "file://" + path;
    }
}
