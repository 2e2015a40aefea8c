/*
 * Resolves the external storage path once, when the class is first loaded.
 */
package com.netease.vshow.android.utils;

import android.os.Environment;

/**
 * 外部存储的根目录
 */
public class StorageUtils {
    public static final String rootPath = Environment.getExternalStorageDirectory().getPath();
}
