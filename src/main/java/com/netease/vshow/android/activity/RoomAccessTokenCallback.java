/*
 * Handles the access-token reply when entering a room and chains the next request. On success it
 * reads userId and token, then signs the token together with the current millisecond timestamp and
 * a random nonce. Next it requests the distribution endpoint with a URL-encoded JSON object
 * holding userId and the activity's roomId. The nonce, timestamp, signature and userId are handed
 * to RoomEnterCallback, which uses them once the chat server address comes back. Failures only log
 * the URL.
 */
package com.netease.vshow.android.activity;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

import org.apache.http.Header;

class RoomAccessTokenCallback implements ObjectResultListener {
    /**
     * One SecureRandom shared by all instances; nextDouble gives a value in [0, 1), and its
     * decimal string becomes the nonce.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();
    final RoomActivity activity;

    RoomAccessTokenCallback(final RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onFailure(final String url, final int statusCode, final Header[] headers, final Throwable throwable, final String response) {
        Logger.error(" accessToken", "url->" + url);
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onSuccess(final String url, final int statusCode, final Header[] headers, final org.json.JSONObject jsonObject) {
        try {
            // A reply missing either key is dropped silently, so no enter request is made.
            if (!jsonObject.has("userId") || !jsonObject.has("token")) {
                return;
            }
            final String userId = jsonObject.getString("userId");
            final String token = jsonObject.getString("token");
            final String timestamp = String.valueOf(System.currentTimeMillis());
            final String random = String.valueOf(NONCE_RANDOM.nextDouble());
            final String sign = CryptoUtils.buildSign(token, timestamp, random);
            final org.json.JSONObject params = new org.json.JSONObject();
            params.put("userId", userId);
            params.put("roomId", this.activity.roomId);
            // The JSON travels as a single query parameter, so it is URL-encoded first; encode can
            // throw UnsupportedEncodingException, which is caught below.
            HttpHelper.getObject("https://login.streamsite.example/loginserver/distribute.do?data=" + URLEncoder.encode(params.toString(), "utf-8"), null, new RoomEnterCallback(this, random, timestamp, sign, userId));
        }
        catch (org.json.JSONException ex) {
            ex.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(ex);
        }
        catch (UnsupportedEncodingException ex2) {
            ex2.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(ex2);
        }
    }
}
