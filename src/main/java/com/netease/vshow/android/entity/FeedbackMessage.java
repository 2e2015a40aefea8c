/*
 * Data holder for feedback conversation entries, with public fields and int codes for message kind
 * and send state. Its type numbering differs from ChatMessage, where 0 means another user's
 * message; here 0 means system.
 */
package com.netease.vshow.android.entity;

public class FeedbackMessage {

    public static final int MESSAGE_TYPE_SYSTEM = 0;
    public static final int MESSAGE_TYPE_OWN = 1;
    public static final int MESSAGE_TYPE_WARNING = 2;

    public static final int MESSAGE_SEND_STATE_SUCCEEDED = 0;
    public static final int MESSAGE_SEND_STATE_SENDING = 1;
    public static final int MESSAGE_SEND_STATE_FAILED = 2;
    public boolean mIsShowTime;
    public long mSendtime;
    public int mMessageType;
    public int mMessageSendState;
    public String mContent;
}
