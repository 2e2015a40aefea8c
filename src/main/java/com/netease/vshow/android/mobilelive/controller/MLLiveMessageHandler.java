package com.netease.vshow.android.mobilelive.controller;

import android.os.Handler;

import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.util.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles the messages of a mobile live room's chat server, one JSON object each:
 * {"respType", "respCode", "respHeader": {"type": "reply" or "boardcast"}, "respBody"}. It updates
 * the room, puts chat lines into the public chat list (with the item_type its adapter lays out)
 * and the private chat popup, and hands every message to the callbacks registered with the room.
 */
public class MLLiveMessageHandler {

    /** Broadcasts shown as a centred line. */
    private static final List<String> BROADCAST_LINES = Arrays.asList("enter", "guardBuyMsg",
            "takeSofaMsg", "gagUserMsg", "updateChatLevelMsg", "kickUserMsg", "approveManagerMsg",
            "unapproveManagerMsg", "acceptSongMsg", "roomSongListUpdateMsg", "roomNoticeMsg",
            "microChangedMsg", "assignPresenterMsg");
    /** Replies to the user's own sends, shown as the user's line. */
    private static final List<String> OWN_LINES = Arrays.asList("groupChat", "giveFree",
            "giveMobileFreeGift", "sendGift");
    /** Other users' messages, shown as their lines. */
    private static final List<String> OTHER_LINES = Arrays.asList("groupChatMsg",
            "groupChatWithAtMsg", "sendAnchorFreeGiftMsg", "mobileFreeGiftMsg",
            "sendAnchorGiftMsg", "sendUserGiftMsg");

    private final MLLiveActivity activity;

    /**
     * @param handler the room's UI handler; messages already arrive on its thread, so nothing is
     *                posted to it
     */
    public MLLiveMessageHandler(MLLiveActivity activity, Handler handler) {
        this.activity = activity;
    }

    public void handle(JSONObject json) {
        try {
            String respType = json.getString("respType");
            int code = json.getInt("respCode");
            JSONObject header = json.getJSONObject("respHeader");
            JSONObject body = json.getJSONObject("respBody");
            String type = header.isNull("type") ? "" : header.getString("type");
            boolean reply = type.equals("reply");
            boolean broadcast = type.equals("boardcast");

            if (respType.equals("dashboard") && reply && code == 200) {
                // The enter reply: room, anchor and user. It also adds the welcome line.
                activity.onRoomInfoLoaded(json);
            } else if (respType.equals("enter") && broadcast && code == 200) {
                activity.increaseAudienceCount(1);
            } else if ((respType.equals("follow") || respType.equals("unFollow")) && reply
                    && code == 200) {
                activity.updateFollowState(respType.equals("follow"));
            }

            int itemType = -1;
            if (code == 200 && reply && OWN_LINES.contains(respType)) {
                itemType = 1;
            } else if (code == 200 && broadcast && OTHER_LINES.contains(respType)) {
                itemType = 2;
            } else if ((code == 200 && broadcast && BROADCAST_LINES.contains(respType))
                    || (reply && respType.equals("kickUser") && code == 200)
                    || (reply && respType.equals("groupChat") && (code == 10011 || code == 10055))) {
                itemType = 0;
            }
            if (itemType != -1 && activity.getChatFragment() != null) {
                json.put("item_type", itemType);
                activity.getChatFragment().addMessage(json.toString());
            }

            if (respType.equals("whisper") && reply && (code == 200 || code == 10011)) {
                json.put("item_type", code == 200 ? 1 : 0);
                activity.getPopupHelper().appendMessage(json.toString(), true);
            } else if (respType.equals("whisperMsg") && broadcast && code == 200) {
                // Not continuous: the popup also tells the room a private message came in.
                json.put("item_type", 2);
                activity.getPopupHelper().appendMessage(json.toString(), false);
            }

            // A copy, since a callback may register or unregister while handling.
            for (RequestCallback callback : new ArrayList<RequestCallback>(activity.getChatMessages())) {
                try {
                    callback.onResponse(respType, code, 0, body, header);
                } catch (JSONException e) {
                    ErrorReporter.report(e);
                }
            }
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
    }
}
