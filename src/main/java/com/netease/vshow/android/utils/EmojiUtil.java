/*
 * Subclass of EmojiManager that outside code cannot construct.
 */
package com.netease.vshow.android.utils;

/**
 * 聊天表情，同 EmojiManager
 */
public class EmojiUtil extends EmojiManager {

    private EmojiUtil() {
    }
}
