/*
 * Plain holder of the version fields read by UpdateParser.
 */
package com.netease.vshow.android.update;

/**
 * 服务器上最新版本的信息
 */
public class UpdateInfo {
    /**
     * Stays 0 when the xml has no versionCode tag.
     */
    public int versionCode;
    public String versionName;
    /** "1" 表示必须更新 */
    public String forced;
    public String apkUrl;
    /** 更新说明，每条以 "|" 分隔，形如 "1.xxx|2.yyy" */
    public String content;
}
