/*
 * Handler that delivers chat client messages to the room on the thread that created it. A what of
 * 1 carries a JSON string for RoomActivity.parseRoomJson, and a what of 2 reports a failed
 * connection.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.yese.R;

import org.json.JSONObject;

class RoomMessageHandler extends Handler {
	
	final RoomActivity roomActivity;
	
    RoomMessageHandler(RoomActivity activity) {
        super();
        roomActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // The chat client could not connect: the user is told.
            if (message != null && message.what == 2) {
                Toast.makeText(roomActivity, R.string.toast_net_connect_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            // Null messages, other what codes, and a what of 1 without a payload are dropped
            // silently.
            if (message == null || message.what != 1 || message.obj == null) {
                return;
            }
            String obj = message.obj.toString();
            JSONObject json = new JSONObject(obj);
            // Only objects with a respType key reach the parser. Any parse or handling exception
            // is caught below and reported to the tracker.
            if (json.has("respType")) {
                roomActivity.parseRoomJson(json);
            }

        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
