/*
 * Second step of room entry, after RoomAccessTokenCallback. The distribution reply supplies the
 * chat server's host and port, and both are stored on the activity. An enter action is then built
 * from the nonce, timestamp, signature and user id captured in the first step. A new ChatClient
 * wired to the activity's messageHandler is created and connected, replacing any client previously
 * held in chatClient. JSON errors are printed and reported to DATracker, while request failures
 * only log the URL.
 */
package com.netease.vshow.android.activity;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.EnterAction;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.socket.ChatClient;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;

class RoomEnterCallback implements ObjectResultListener {
    final RoomAccessTokenCallback tokenCallback;
    final String random;
    /**
     * Signature computed from the token, timestamp and nonce; the enter action carries it in its
     * token field instead of the raw token.
     */
    final String signature;
    final String timestamp;
    final String userId;

    RoomEnterCallback(final RoomAccessTokenCallback tokenCallback, final String random, final String timestamp, final String signature, final String userId) {
        this.tokenCallback = tokenCallback;
        this.random = random;
        this.timestamp = timestamp;
        this.signature = signature;
        this.userId = userId;
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onFailure(final String url, final int statusCode, final Header[] headers, final Throwable throwable, final String response) {
        Logger.error("enterRoom", "url->" + url);
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onSuccess(final String url, final int statusCode, final Header[] headers, final org.json.JSONObject jsonObject) {
        try {
            final org.json.JSONObject data = jsonObject.getJSONObject("data");
            // The host goes into statusText and the port into gameMode; both must be set before
            // the ChatClient line, which reads them back from these fields.
            this.tokenCallback.activity.statusText = data.getString("domain");
            this.tokenCallback.activity.gameMode = data.getInt("port");
            final EnterAction enterAction = new EnterAction();
            enterAction.setAction("enter");
            // The region is set only for the Taiwan build; otherwise EnterAction keeps its
            // default.
            if (AppConfig.isTaiwan) {
                enterAction.setRegion("zh_tw");
            }
            // Both captcha fields are sent as empty strings.
            enterAction.setCaptchaCode("");
            enterAction.setCaptchaToken("");
            enterAction.setRandom(this.random);
            enterAction.setRoomId(this.tokenCallback.activity.roomId);
            enterAction.setTimestamp(this.timestamp);
            enterAction.setToken(this.signature);
            enterAction.setUserId(this.userId);
            // The fp field carries the device IMEI from DeviceUtils.
            enterAction.setFp(DeviceUtils.getImei(this.tokenCallback.activity.getApplicationContext()));
            this.tokenCallback.activity.chatClient = new ChatClient(this.tokenCallback.activity.statusText, this.tokenCallback.activity.gameMode, this.tokenCallback.activity.messageHandler, enterAction);
            this.tokenCallback.activity.chatClient.connect();
        }
        catch (org.json.JSONException ex) {
            ex.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(ex);
        }
    }
}
