/*
 * Chat message subclass for group notices (join, mute, admin granted or removed, kick, exit,
 * apply, refused, passed, new), keyed by its own codes 10 to 19. Four static lookups take such a
 * code and decide which string resource to show inline or in a dialog, whether to show it at all
 * and whether to request a group notification count. Each lookup is independent and reads no
 * instance state, so callers pass the code from mSystemMessageType themselves.
 */
package com.netease.vshow.android.entity;

import com.netease.vshow.android.yese.R;

public class ChatSystemMessage extends ChatMessage {

    /**
     * These codes start at 10 and do not overlap ChatMessage's MESSAGE_TYPE_ values, but
     * mSystemMessageType is a separate field from mMsgType.
     */
    public static final int TYPE_INFORM_ENTER = 10;
    public static final int TYPE_INFORM_FORBIDDEN = 11;
    public static final int TYPE_INFORM_ARM = 12;
    public static final int TYPE_INFORM_UNARM = 13;
    public static final int TYPE_INFORM_REFUSED = 14;
    public static final int TYPE_INFORM_PASSED = 15;
    public static final int TYPE_INFORM_KICKED = 16;
    public static final int TYPE_INFORM_APPLY = 17;
    public static final int TYPE_INFORM_EXIT = 18;
    public static final int TYPE_INFORM_NEW = 19;

    private static final long serialVersionUID = 6084360293291487300L;
    /**
     * Both start as empty strings, not null.
     */
    public String status = "";
    public String extra = "";
    public int mSystemMessageType;

    /**
     * Returns a string resource for the inline notice. ENTER keeps the join-group default, and so
     * do REFUSED, PASSED, APPLY, NEW and any unknown code, since the switch has no default branch.
     */
    public static int getSystemMessageStringSource(int messageType) {

        int source = R.string.chat_system_message_join_group;
        switch (messageType) {
            case TYPE_INFORM_ENTER:
                break;
            case TYPE_INFORM_FORBIDDEN:
                source = R.string.chat_system_message_forbidden_group;
                break;
            case TYPE_INFORM_ARM:
                source = R.string.chat_system_message_be_group_admin;
                break;
            case TYPE_INFORM_UNARM:
                source = R.string.chat_system_message_dismiss_group_admin;
                break;
            case TYPE_INFORM_KICKED:
                source = R.string.chat_system_message_kicked_group;
                break;
            case TYPE_INFORM_EXIT:
                source = R.string.chat_system_message_exit_group;
                break;
        }

        return source;
    }

    /**
     * Returns -1 when the type has no dialog text; the four types that get a resource here are the
     * same four for which isNeedShowDialogInChatRoom returns true.
     */
    public static int getSystemMessageDialogStringSource(int messageType) {

        int source = -1;
        switch (messageType) {
            case TYPE_INFORM_FORBIDDEN:
                source = R.string.chat_system_message_dialog_forbidden_group;
                break;
            case TYPE_INFORM_ARM:
                source = R.string.chat_system_message_dialog_be_group_admin;
                break;
            case TYPE_INFORM_UNARM:
                source = R.string.chat_system_message_dialog_dismiss_group_admin;
                break;
            case TYPE_INFORM_KICKED:
                source = R.string.chat_system_message_dialog_kicked_group;
                break;
        }

        return source;
    }

    /**
     * True for exactly six types: ENTER, FORBIDDEN, ARM, UNARM, KICKED, EXIT. The explicit false
     * cases give the same result as an unknown code, which also returns false.
     */
    public static boolean isNeedShowInChatRoom(int messageType) {

        boolean isNeedShow = false;

        switch (messageType) {
            case TYPE_INFORM_ENTER:
            case TYPE_INFORM_FORBIDDEN:
            case TYPE_INFORM_ARM:
            case TYPE_INFORM_UNARM:
            case TYPE_INFORM_KICKED:
            case TYPE_INFORM_EXIT:
                isNeedShow = true;
                break;
            case TYPE_INFORM_REFUSED:
                isNeedShow = false;
                break;
            case TYPE_INFORM_PASSED:
                isNeedShow = false;
                break;
            case TYPE_INFORM_APPLY:
                isNeedShow = false;
                break;
            case TYPE_INFORM_NEW:
                isNeedShow = false;
                break;
        }

        return isNeedShow;
    }

    /**
     * True only for KICKED, APPLY and EXIT; every other code, listed or unknown, returns false.
     */
    public static boolean isNeedRequestGroupNotificationNum(int messageType) {

        boolean isNeedRequest = false;

        switch (messageType) {
            case TYPE_INFORM_ENTER:
                break;
            case TYPE_INFORM_FORBIDDEN:
                break;
            case TYPE_INFORM_ARM:
                break;
            case TYPE_INFORM_UNARM:
                break;
            case TYPE_INFORM_KICKED:
                isNeedRequest = true;
                break;
            case TYPE_INFORM_REFUSED:
                break;
            case TYPE_INFORM_PASSED:
                break;
            case TYPE_INFORM_APPLY:
                isNeedRequest = true;
                break;
            case TYPE_INFORM_EXIT:
                isNeedRequest = true;
                break;
            case TYPE_INFORM_NEW:
                break;
        }

        return isNeedRequest;
    }

    /**
     * True only for FORBIDDEN, ARM, UNARM and KICKED, matching the types that
     * getSystemMessageDialogStringSource maps to a resource rather than -1.
     */
    public static boolean isNeedShowDialogInChatRoom(int messageType) {

        boolean isNeedShow = false;

        switch (messageType) {
            case TYPE_INFORM_ENTER:
                break;
            case TYPE_INFORM_FORBIDDEN:
                isNeedShow = true;
                break;
            case TYPE_INFORM_ARM:
                isNeedShow = true;
                break;
            case TYPE_INFORM_UNARM:
                isNeedShow = true;
                break;
            case TYPE_INFORM_KICKED:
                isNeedShow = true;
                break;
            case TYPE_INFORM_REFUSED:
                break;
            case TYPE_INFORM_PASSED:
                break;
            case TYPE_INFORM_APPLY:
                break;
            case TYPE_INFORM_EXIT:
                break;
            case TYPE_INFORM_NEW:
                break;
        }

        return isNeedShow;
    }
}
