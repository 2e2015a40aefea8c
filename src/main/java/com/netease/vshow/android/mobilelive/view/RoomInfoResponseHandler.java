/*
 * Handles the reply to a room-info request: on a success reply whose status is 1, it copies the
 * reply's title and content into the static share text held by SharePopupWindow, so every share
 * popup uses the same values. Failures are ignored.
 */
package com.netease.vshow.android.mobilelive.view;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;

public class RoomInfoResponseHandler implements ObjectResultListener {

    final SharePopupWindow roomInfo;
    
    public RoomInfoResponseHandler(SharePopupWindow sharePopupWindow) {
        roomInfo = sharePopupWindow;
    }

    @Override
    public void onFailure(String error_msg, int status_code, Header[] headerss, Throwable throwable, String responseString) {

    }

    @Override
    public void onSuccess(String error_msg, int status_code, Header[] headerss, JSONObject jo) {
        try {
            // A missing or null status leaves the share text as it was. A title that is present
            // with no content overwrites the title and then throws, and the catch logs it.
            if (!jo.isNull("status")) {
                if (jo.getInt("status") == 1) {
                    SharePopupWindow.shareTitle = jo.getString("title");
                    SharePopupWindow.shareText = jo.getString("content");   
                }                
            }               
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
