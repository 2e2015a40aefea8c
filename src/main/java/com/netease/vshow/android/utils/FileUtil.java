/*
 * Handles chat-image files. Each image URL maps to a fixed cache path, and a non-empty file at
 * that path counts as downloaded. Saving copies that file into the public Pictures directory under
 * the same name and reports 0, 1 or -1.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 聊天图片的缓存文件和保存到相册目录
 */
public class FileUtil {

    /**
     * 外部存储是否可写
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 图片地址对应的缓存文件：缓存目录 chat_images 下，文件名为地址的 md5
     */
    public static String getCachePath(Context context, String url) {
        File dir = new File(context.getCacheDir(), "chat_images");
        // Creates chat_images under the cache directory if needed.
        dir.mkdirs();
        // The same URL always maps to the same file name, so a later call finds the earlier
        // download; the .jpg suffix is added whatever the image type.
        return new File(dir, CryptoUtils.md5(String.valueOf(url)) + ".jpg").getPath();
    }

    public static String getCacheFilePath(Context context, String url) {
        return getCachePath(context, url);
    }

    public static boolean isDownloaded(String path) {
        File file = new File(path);
        // An empty file counts as not downloaded, and so does a directory at that path.
        return file.isFile() && file.length() > 0;
    }

    /**
     * 保存到相册目录（Pictures）下的路径，文件名与缓存文件相同
     */
    public static String buildPublicPath(Context context, String localPath) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(dir, new File(localPath).getName()).getPath();
    }

    /**
     * 复制到公共目录：0 已复制，1 目标已存在，-1 失败
     */
    public static int copyToPublicDir(String from, String to) {
        // An existing non-empty target is never overwritten, but an empty one is copied over.
        if (isDownloaded(to)) {
            return 1;
        }
        new File(to).getParentFile().mkdirs();
        return copyFile(from, to);
    }

    /**
     * 复制文件：0 成功，-1 失败
     */
    public static int copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The finally block still closes both streams after this return, and a failure to
            // open, read or write returns -1.
            return 0;
        } catch (IOException e) {
            Logger.e("FileUtil", "copy failed: " + e);
            return -1;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 关闭失败不影响结果
            }
        }
    }
}
