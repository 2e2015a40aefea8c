/*
 * Chat text helpers: two ways to measure length, and HTML escaping of outgoing text.
 */
package com.netease.vshow.android.utils;

/**
 * 聊天文字：长度计算和发送前的转义
 */
public class ChatTextUtils {

    /**
     * 按 gbk 编码算长度，汉字算 2，字母数字算 1
     */
    public static int getTextLength(String text) {
        return StringUtils.getGbkLength(text);
    }

    public static int getLength(String text) {
        return getTextLength(text);
    }

    /**
     * 字符个数
     */
    public static int countTextLength(String text) {
        // This counts UTF-16 units, so a character outside the basic plane, such as many emoji,
        // counts as 2.
        return text.length();
    }

    /**
     * 发给服务器的 content：转义 html 字符，与 StringUtils.unescapeHtml 相反
     */
    public static String toContent(String text) {
        // & is replaced first so the entities added by the later replacements are not escaped
        // again: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public static String formatContent(String text) {
        return toContent(text);
    }

    /**
     * 记下发送的文字（写日志）
     */
    public static void recordSentText(String text) {
        Logger.d("ChatTextUtils", "sent: " + text);
    }
}
