/*
 * Lazily created singleton that owns the state of the update flow: context, DownloadManager,
 * current download id, the download-complete receiver and its registered flag. It also holds one
 * UpdateController, which callers reach through getInstance or getController. The helper checks
 * the download folder and the downloaded APK, and starts the installer.
 */
package com.netease.vshow.android.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;

/**
 * 检查更新、下载和安装新版本的共享状态：一个 UpdateController、下载完成的接收者和当前下载的 id
 */
public class UpdateHelper {
    public static final String logTag = "UpdateHelper";

    /** 允许下一次检查（同一时间只检查一次） */
    public static boolean allowCheck = true;

    private static UpdateHelper instance;

    Context context;
    DownloadManager downloadManager;
    /** 当前下载的 id，没有下载时为 Long.MIN_VALUE */
    long downloadId = Long.MIN_VALUE;
    boolean registered;
    UpdateDialog updateDialog;
    final DownloadedReceiver receiver = new DownloadedReceiver(this);
    private final UpdateController controller = new UpdateController(this);

    /**
     * Created on first use and reused by both accessors, so the controller and receiver exist only
     * once.
     */
    private static UpdateHelper helper() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    /**
     * Returns the same controller as getController, exposed only through its UpdateStarter
     * methods.
     */
    public static UpdateStarter getInstance() {
        return helper().controller;
    }

    public static UpdateController getController() {
        return helper().controller;
    }

    /**
     * 下载目录存在（或能建立）并且可写
     */
    boolean isDownloadPathValid(String path) {
        File dir = new File(path);
        // An existing directory skips mkdirs. A path that is an existing file fails both checks
        // and returns false.
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /**
     * 已下载的安装包是否就是这个版本
     */
    boolean isFileValid(UpdateInfo info, File file) {
        // Needs context to be set. getPackageArchiveInfo returns null for a file that is not a
        // readable APK, so a partial download counts as invalid.
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageArchiveInfo(file.getPath(), 0);
        return packageInfo != null && packageInfo.versionCode == info.versionCode;
    }

    void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because context may not be an activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
