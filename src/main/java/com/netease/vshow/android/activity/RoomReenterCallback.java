/*
 * Rebuilds the room chat connection after a ban check finds no ban. Like RoomEnterCallback, it
 * stores the returned host and port on the activity and builds an enter action. Here, though, the
 * nonce, timestamp, token and user id come from LoginInfo's stored values rather than a freshly
 * signed set. A new ChatClient then replaces the activity's current one and connects. Request
 * failures are ignored, and JSON errors are printed and reported to DATracker.
 */
package com.netease.vshow.android.activity;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.EnterAction;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.socket.ChatClient;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;

class RoomReenterCallback implements ObjectResultListener {
    final RoomForbiddenCallback forbiddenCallback;

    RoomReenterCallback(final RoomForbiddenCallback forbiddenCallback) {
        this.forbiddenCallback = forbiddenCallback;
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onFailure(final String url, final int statusCode, final Header[] headers, final Throwable throwable, final String response) {
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onSuccess(final String url, final int statusCode, final Header[] headers, final org.json.JSONObject jsonObject) {
        try {
            // A reply without a data object, or without its domain or port keys, throws here, so
            // no new client is created and the old chatClient stays in place.
            final org.json.JSONObject data = jsonObject.getJSONObject("data");
            this.forbiddenCallback.activity.statusText = data.getString("domain");
            this.forbiddenCallback.activity.gameMode = data.getInt("port");
            final EnterAction enterAction = new EnterAction();
            enterAction.setAction("enter");
            if (AppConfig.isTaiwan) {
                enterAction.setRegion("zh_tw");
            }
            enterAction.setCaptchaCode("");
            enterAction.setCaptchaToken("");
            enterAction.setRandom(LoginInfo.getRandom());
            enterAction.setRoomId(this.forbiddenCallback.activity.roomId);
            enterAction.setTimestamp(LoginInfo.getTimestamp());
            // The token is LoginInfo's new token, not a signature computed in this class.
            enterAction.setToken(LoginInfo.getNewToken());
            enterAction.setUserId(LoginInfo.getUserId());
            enterAction.setFp(DeviceUtils.getImei(this.forbiddenCallback.activity.getApplicationContext()));
            Logger.debug("devlog", "enterAction: " + enterAction.toString());
            this.forbiddenCallback.activity.chatClient = new ChatClient(this.forbiddenCallback.activity.statusText, this.forbiddenCallback.activity.gameMode, this.forbiddenCallback.activity.messageHandler, enterAction);
            this.forbiddenCallback.activity.chatClient.connect();
        }
        catch (org.json.JSONException ex) {
            ex.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(ex);
        }
    }
}
