/*
 * Both methods forward to ChatTextUtils, so the counting and recording rules live there.
 */
package com.netease.vshow.android.utils;

/**
 * 意见反馈的文字：字数和发送记录
 */
public class StringUtil {

    public static int getLength(String text) {
        return ChatTextUtils.countTextLength(text);
    }

    public static void processText(String text) {
        ChatTextUtils.recordSentText(text);
    }
}
