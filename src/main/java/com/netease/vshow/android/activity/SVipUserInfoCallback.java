/*
 * Shows the user's nickname and avatar on the launch screen from a user info response. It also
 * caches both values in VshowPreferences under the keys avatar and nick.
 */
package com.netease.vshow.android.activity;

import android.text.TextUtils;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VshowPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class SVipUserInfoCallback implements ObjectResultListener{

    final SVipLaunchActivity launchActivity;

    SVipUserInfoCallback(SVipLaunchActivity activity){
        launchActivity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable throwable,
            String errorResponse) {

    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[], JSONObject json) {
        try {
            // getString throws when either key is missing. The exception is only printed, and the
            // screen keeps its previous content.
            String nick = json.getString("nick");
            String avatarUrl = json.getString("avatar");
            // Both fields must be non-empty, so a response with only a nickname changes neither
            // the views nor the stored values.
            if(!TextUtils.isEmpty(avatarUrl)&&!TextUtils.isEmpty(nick)){
                // The nickname is HTML-unescaped for display but stored raw below.
                launchActivity.nickView.setText("" + StringUtils.unescapeHtml(nick));
                ImageLoader.getInstance().displayImage(avatarUrl, launchActivity.avatarView);
                VshowPreferences preferences = VshowPreferences.getInstance(launchActivity);
                preferences.putString("avatar", avatarUrl);
                preferences.putString("nick", nick);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
