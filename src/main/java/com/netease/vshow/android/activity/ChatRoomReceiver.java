/*
 * Routes chat-room broadcasts to the owning ChatRoomActivity by intent action: anchor live-state
 * reminders, message-flow refresh, scroll and reset, send-failure and system-message dialogs,
 * notification-count requests, download-progress visibility and soft-input hiding. Each action is
 * tested by its own if, so an intent runs only the branch whose string it equals, and an intent
 * with no action does nothing. The checks that compare a group or anchor id keep broadcasts meant
 * for another room from acting on this one. The fragments it touches may be null, so each fragment
 * call is guarded.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.utils.Logger;

import java.io.Serializable;

class ChatRoomReceiver extends BroadcastReceiver {

    /**
     * Activity whose fields and methods every branch reads or calls; set once in the constructor.
     */
    final ChatRoomActivity activity;

    ChatRoomReceiver(ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        Logger.debug("devlog", "ChatRoomActivity: " + action);
        if (action != null && action.equals("com.netease.vshow.android.chat_room_receive_anchor_live_state_action")) {
            // Any exception while reading the extras or updating the reminder is swallowed, so a
            // bad intent leaves the reminder as it was.
            try {
                String anchorIdTemp = intent.getStringExtra("com.netease.vshow.android.chat_room_receive_anchor_id_key");
                boolean liveState = intent.getBooleanExtra(
                        "com.netease.vshow.android.chat_room_receive_anchor_live_state_key", false);
                // Only the anchor this room shows is updated; a null or different id is ignored. A
                // missing state extra defaults to false.
                if (anchorIdTemp != null && anchorIdTemp.equals(activity.anchorId)) {
                    activity.setAnchorLiveRemindVisible(liveState);
                }
            } catch (Exception e) {
            }
        }
        if (action != null && action.equals("com.netease.vshow.android.chat_room_refresh_message_flow_action")) {
            if (activity.messageFlowFragment != null) {
                activity.messageFlowFragment.refreshAdapter();
            }
        }

        if (action != null
                && action.equals("com.netease.vshow.android.chat_room_message_flow_srcoll_bottom_or_top_action")) {
            // If the direction extra is missing it defaults to true, so the flow scrolls to the
            // bottom.
            boolean isScrollBottom = intent.getBooleanExtra(
                    "com.netease.vshow.android.chat_room_message_flow_srcoll_bottom_or_top_key", true);
            if (activity.messageFlowFragment != null) {
                if (isScrollBottom) {
                    activity.messageFlowFragment.scrollToBottom();
                } else {
                    activity.messageFlowFragment.scrollToTop();
                }
            }
        }

        if (action != null
                && action.equals("com.netease.vshow.android.chat_room_show_send_message_failed_dialog_action")) {
            Serializable serializable = intent.getSerializableExtra("com.netease.vshow.android.chat_room_send_message_key");
            // A missing extra or an object of another type is ignored; a message for another group
            // is dropped by the id check.
            if (serializable != null && serializable instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) serializable;
                if (chatMessage.mGroupId.equals(activity.groupId)) {
                    activity.showSendFailedDialog(chatMessage);
                }
            }
        }

        if (action != null && action.equals("com.netease.vshow.android.chat_room_show_system_message_dialog_action")) {
            Serializable serializable = intent.getSerializableExtra(
                    "com.netease.vshow.android.chat_room_show_system_message_dialog_key");
            // Same filtering as the send-failure case: only a ChatSystemMessage whose group id
            // equals this room's group opens the dialog.
            if (serializable != null && serializable instanceof ChatSystemMessage) {
                ChatSystemMessage chatSystemMessage = (ChatSystemMessage) serializable;
                if (chatSystemMessage.mGroupId.equals(activity.groupId)) {
                    activity.showSystemMessageDialog(chatSystemMessage);
                }
            }
        }

        if (action != null
                && action.equals("com.netease.vshow.android.chat_room_request_group_notification_num_action")) {
            activity.requestInformCount();
        }

        if (action != null && action.equals("com.netease.vshow.android.chat_room_show_download_progress_bar_action")) {
            // A missing extra defaults to false, which hides the progress bar.
            boolean isVisible = intent.getBooleanExtra(
                    "com.netease.vshow.android.chat_room_show_download_progress_bar_key", false);
            activity.setDownloadProgressVisible(isVisible);
        }

        if (action != null && action.equals("com.netease.vshow.android.chat_room_hide_soft_input_action")) {
            // Both the keyboard and the emoji window are closed.
            if (activity.createMessageFragment != null) {
                activity.createMessageFragment.hideSoftInput();
                activity.createMessageFragment.hideEmojiWindow();
            }
        }

        if (action != null && action.equals("com.netease.vshow.android.chat_room_reset_message_flow_fragment_action")) {
            if (activity.messageFlowFragment != null) {
                // Data is reloaded before the refresh so the adapter redraws the new contents
                // rather than the old list.
                activity.messageFlowFragment.reloadAdapterData();
                activity.messageFlowFragment.refreshAdapter();
            }
        }
    }
}
