package com.netease.vshow.android.update;

/**
 * 一次检查更新的请求，返回的版本信息按 UpdateParser 解析
 */
public class UpdateRequest extends UpdateParser {
}
