/*
 * Exposes page script calls from the special-topic page that open native screens. Login and photo
 * upload use startActivityForResult, so the hosting activity receives their outcome in
 * onActivityResult under their request codes.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.lib.photoselector.UploadPhotoActivity;

/**
 * 专题网页（SpecialActivity）里的 JS 接口 "html5Util"：登录、进房间、充值、上传照片。
 * 登录完成后回到网页（requestCode 100 重新加载），照片上传完成后网页打开返回的地址（requestCode 101）。
 */
public class Html5Util {
    private final Activity activity;

    public Html5Util(Activity activity) {
        this.activity = activity;
    }

    /**
     * 打开登录页，登录成功后回到本页并重新加载
     */
    @JavascriptInterface
    public void login() {
        ((VshowApplication) activity.getApplication()).setPendingResultActivity("speciaLactivity");
        // The pending-result marker is stored on the application before the login screen launches,
        // so it is already set when the result returns.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 100);
    }

    /**
     * 进入房间
     */
    @JavascriptInterface
    public void enterRoom(int roomId, int roomType, int plat) {
        ActivityNavigator.launchRoomByPlatform(activity, roomId, roomType, plat);
    }

    /**
     * 充值，没有登录时先登录
     */
    @JavascriptInterface
    public void recharge() {
        // When the user is not logged in, this falls through to login instead, so the recharge
        // screen opens only for a logged-in user. Recharge is not resumed automatically after that
        // login.
        if (LoginInfo.isLogin()) {
            activity.startActivity(new Intent(activity, RechargeNewActivity.class));
        } else {
            login();
        }
    }

    /**
     * 选照片上传，完成后网页打开 url
     */
    @JavascriptInterface
    public void uploadPhoto(String url) {
        Intent intent = new Intent(activity, UploadPhotoActivity.class);
        intent.putExtra("url", url);
        // The target url travels as the "url" extra. The request code comes from SpecialActivity
        // so that activity can match the result.
        activity.startActivityForResult(intent, SpecialActivity.UPLOAD_PHOTO_REQUEST);
    }
}
