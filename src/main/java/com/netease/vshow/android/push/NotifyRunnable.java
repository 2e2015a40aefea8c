/*
 * Holds the latest group message and shows it as a chat notification when run.
 */
package com.netease.vshow.android.push;

/**
 * 群聊通知：连续到达的消息只在最后一条之后 300 ms 发一次通知，内容为最后一条
 */
class NotifyRunnable implements Runnable {
    final PushManager manager;
    private String groupId;
    private String groupName;
    private String anchorId;
    private int msgType;
    private String userName;
    private String content;

    NotifyRunnable(PushManager manager) {
        this.manager = manager;
    }

    /**
     * Each call overwrites all six fields, so a later setData before run replaces the earlier
     * message. Run before any setData passes nulls and msgType 0.
     */
    void setData(String groupId, String groupName, String anchorId, int msgType,
            String userName, String content) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.anchorId = anchorId;
        this.msgType = msgType;
        this.userName = userName;
        this.content = content;
    }

    @Override
    public void run() {
        // Passes exactly the fields from the last setData.
        manager.showChatNotification(groupId, groupName, anchorId, msgType, userName, content);
    }
}
