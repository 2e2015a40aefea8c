/*
 * Handles the reply for one push template id. On status 1, it reads the template's texts, colors,
 * icon and link, plus room details when the link points to a room, and passes all of it with the
 * id to the activity's loadBanner. Any other status, a failure or a missing field leaves nothing
 * shown.
 */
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
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        try {
            int status = response.getInt("status");
            if (status == 1) {
                org.json.JSONObject templateInfo = response.getJSONObject("templateInfo");
                String content = templateInfo.getString("content");
                String title = templateInfo.getString("title");
                String buttonText = templateInfo.getString("buttonText");
                String buttonLink = templateInfo.getString("buttonLink");
                String background = templateInfo.getString("background");
                String textColor = templateInfo.getString("textColor");
                String icon = "";
                icon = templateInfo.getString("icon");
                int buttonLinkType = templateInfo.getInt("buttonLinkType");
                // These defaults apply when the button link is not a room: roomId and roomType are
                // -1, and plat is 0.
                int roomId = -1, roomType = -1, plat = 0;
                // Only link type 1 reads roomLinkInfo. There, roomId and roomType are required,
                // while a missing plat falls back to 0 through getIntOrDefault.
                if (buttonLinkType == 1) {
                    org.json.JSONObject roomLinkInfo = templateInfo.getJSONObject("roomLinkInfo");
                    roomId = roomLinkInfo.getInt("roomId");
                    roomType = roomLinkInfo.getInt("roomType");
                    plat = JsonParamUtils.getIntOrDefault(roomLinkInfo, "plat", 0);
                }
                // templateId comes from the constructor, not from the reply.
                activity.loadBanner(background, activity.activity, content, title, buttonText, buttonLink, textColor, icon, templateId, buttonLinkType, roomId, roomType, plat);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}
