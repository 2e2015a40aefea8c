/*
 * Room-server replies run down a chain of default methods: onResponse passes its five arguments
 * unchanged to onMessage, then onRoomEvent, onServerMessage and onRichMsg. An implementer
 * overrides any link it likes. Links before the override still forward into it, and links after it
 * run only if the override calls them.
 */
package com.netease.vshow.android.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间聊天服务器的回复。房间页面把每条回复按 respType 交给登记的回调：调用 onResponse，
 * 实现方用下面任一个名字接收（默认依次往下转）。
 */
public interface RequestCallback {

    /**
     * @param action 回复类型（respType）
     * @param code 返回码（200 成功）
     * @param subCode 附加码
     * @param body 回复内容（respBody）
     * @param header 回复头（respHeader）
     */
    default void onResponse(String action, int code, int subCode, JSONObject body, JSONObject header) throws JSONException {
        onMessage(action, code, subCode, body, header);
    }

    default void onMessage(String action, int code, int subCode, JSONObject body, JSONObject header) throws JSONException {
        onRoomEvent(action, code, subCode, body, header);
    }

    default void onRoomEvent(String action, int code, int subCode, JSONObject body, JSONObject header) throws JSONException {
        onServerMessage(action, code, subCode, body, header);
    }

    default void onServerMessage(String action, int code, int subCode, JSONObject body, JSONObject header) throws JSONException {
        onRichMsg(action, code, subCode, body, header);
    }

    /**
     * This is the end of the chain, so a callback that overrides none of the methods ignores every
     * reply.
     */
    default void onRichMsg(String action, int code, int subCode, JSONObject body, JSONObject header) throws JSONException {
    }
}
