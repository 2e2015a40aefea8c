/*
 * Uploads device model, screen size, OS version and app version for a logged-in user once per
 * installed app version. The once-only rule lives in a boolean preference. checkUploadNeeded
 * clears it when the installed version code is higher than the stored "version" value.
 * uploadPhoneInfo sends only while the flag is false, and PhoneInfoUploadCallback sets it after a
 * 200 reply. checkUploadNeeded reads "version" but never writes it.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

/**
 * 手机机型，分辨率等信息上传
 */
public class PhoneInfoUploader {
    
    /** 判断是否需要上传，如果当前安装的是一个新版本的话，则重置上传标识。 */
    public static void checkUploadNeeded(Context context) {
        VshowPreferences sp = VshowPreferences.getInstance(context);
        // Defaults to 0, so with no stored version any real version code clears the flag.
        int preVersionCode = sp.getInt("version", 0);
        if (DeviceUtils.getVersionCode(context) > preVersionCode) {
            resetUploadFlag(context);
        }
    }
    
    /** 重置手机信息上传标识 */
    public static void resetUploadFlag(Context context) {
        VshowPreferences sp = VshowPreferences.getInstance(context);
        sp.putBoolean("sp_key_is_upload_phone_info_this_version", false);
    }

    /** 上传手机信息 */
    public static void uploadPhoneInfo(Context context) {
        // A logged-out user sends nothing and leaves the flag unchanged.
        if (LoginInfo.isLogin()) {
            VshowPreferences sp = VshowPreferences.getInstance(context);
            boolean isUploadedThisVersion = sp
                    .getBoolean("sp_key_is_upload_phone_info_this_version", false);
            // The flag is set only when the reply arrives, so calls made before then send the
            // request again.
            if (!isUploadedThisVersion) {
                RequestParams params = new RequestParams();
                params.put("userId", LoginInfo.getUserId());
                params.put("random", LoginInfo.getRandom());
                params.put("timeStamp", LoginInfo.getTimestamp());
                params.put("encryptToken", LoginInfo.getNewToken());

                params.put("model", DeviceUtils.getDeviceModel());
                // Sent as width*height, for example "1080*1920".
                params.put("resolution", DeviceUtils.getScreenWidth(context) + "*"
                        + DeviceUtils.getScreenHeight(context));
                // No space is added, giving values like "Android" followed directly by the version
                // string.
                params.put("systemVersion", "Android" + DeviceUtils.getOsVersion());
                params.put("appVersion", DeviceUtils.getVersionName(context));

                String url = "https://www.showplatform.example/spe-data/api/user/phoneInfo.htm";
                HttpHelper.getObject(url, params, new PhoneInfoUploadCallback(context));
            }
        }
    }

}
