package com.netease.vshow.android.utils;

/**
 * 用户名片接口的解析，同 UserModelParser
 */
public class UserParser extends UserModelParser {
}
