package com.netease.vshow.android.activity;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;

class TemplateInfoResponseHandler implements ObjectResultListener {
    final MainActivity activity;
    final int templateId;

    TemplateInfoResponseHandler(MainActivity activity, int templateId) {
        this.activity = activity;
        this.templateId = templateId;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.a.c response) {
        try {
            int status = response.d("status");
            // Only status 1 produces a banner; anything else is ignored silently.
            if (status == 1) {
                org.a.c templateInfo = response.f("templateInfo");
                String content = templateInfo.h("content");
                String title = templateInfo.h("title");
                String buttonText = templateInfo.h("buttonText");
                String buttonLink = templateInfo.h("buttonLink");
                String background = templateInfo.h("background");
                String textColor = templateInfo.h("textColor");
                String icon = "";
                icon = templateInfo.h("icon");
                int buttonLinkType = templateInfo.d("buttonLinkType");
                // Room fields default to -1 and plat to 0, and they are filled only when
                // buttonLinkType is 1.
                int roomId = -1, roomType = -1, plat = 0;
                if (buttonLinkType == 1) {
                    org.a.c roomLinkInfo = templateInfo.f("roomLinkInfo");
                    roomId = roomLinkInfo.d("roomId");
                    roomType = roomLinkInfo.d("roomType");
                    // plat is read with a default of 0, while roomId and roomType are read without
                    // one.
                    plat = JsonParamUtils.getIntOrDefault(roomLinkInfo, "plat", 0);
                }
                // templateId comes from the constructor, not the response, so it identifies the
                // request that was made.
                activity.loadBanner(background, activity.activity, content, title, buttonText, buttonLink, textColor, icon, templateId, buttonLinkType, roomId, roomType, plat);
            }
        } catch (org.a.b_2 e) {
            e.printStackTrace();
        }
    }
}
