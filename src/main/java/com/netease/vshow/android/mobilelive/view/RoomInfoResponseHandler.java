package com.netease.vshow.android.mobilelive.view;

import org.a.b_2;
import org.a.c;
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
    public void onSuccess(String error_msg, int status_code, Header[] headerss, c jo) {
        try {
            if (!jo.j("status")) {
                if (jo.d("status") == 1) {
                    // These are static fields, so the title and text apply to every
                    // SharePopupWindow, not only roomInfo. They change only when status is 1; any
                    // other status or a failed request keeps the earlier values.
                    SharePopupWindow.shareTitle = jo.h("title");
                    SharePopupWindow.shareText = jo.h("content");   
                }                
            }               
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }
}
