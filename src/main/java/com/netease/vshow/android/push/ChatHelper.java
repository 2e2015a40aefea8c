package com.netease.vshow.android.push;

/**
 * 房间发言面板的聊天助手（发言面板只创建并持有它）
 */
public class ChatHelper {
}
