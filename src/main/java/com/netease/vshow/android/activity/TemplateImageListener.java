/*
 * Waits for a push-template background image and, when it arrives, shows the template as a
 * PushWindowDialog. The template's text, link and room fields are captured at construction so they
 * are still available when the asynchronous load finishes. A successful load also clears the
 * pending template from preferences, while a failed load only logs.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.PushWindowDialog;

class TemplateImageListener implements ImageLoadingListener {
    final MainActivity activity;
    /**
     * This is the image URL. After construction it appears only in log lines, because the dialog
     * receives the loaded bitmap instead.
     */
    final String background;
    final String content;
    final String title;
    final String buttonText;
    final String buttonLink;
    final String textColor;
    final String icon;
    final int templateId;
    final int buttonLinkType;
    final int roomId;
    final int roomType;
    final int plat;

    TemplateImageListener(MainActivity activity, String background, String content, String title, String buttonText
            , String buttonLink, String textColor, String icon, int templateId, int buttonLinkType, int roomId, int roomType, int plat) {
        this.activity = activity;
        this.background = background;
        this.content = content;
        this.title = title;
        this.buttonText = buttonText;
        this.buttonLink = buttonLink;
        this.textColor = textColor;
        this.icon = icon;
        this.templateId = templateId;
        this.buttonLinkType = buttonLinkType;
        this.roomId = roomId;
        this.roomType = roomType;
        this.plat = plat;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        Logger.w("wangwu", "onLoadingFailed----->" + background);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        Logger.w("wangwu", "onLoadingComplete----->" + background);
        if (bitmap != null) {
            // Setting templateId to -1 and clearing jsonParams before showing marks the template
            // as handled. Only a loaded, non-null bitmap gets here, so failed or cancelled loads
            // leave these preferences untouched.
            activity.preferences.putInt("templateId", -1);
            activity.preferences.putString("jsonParams", null);
            PushWindowDialog dialog = new PushWindowDialog(activity.activity);
            dialog.setData(activity.getSupportFragmentManager(), bitmap, content, title, buttonText
                    , buttonLink, textColor, icon, templateId, buttonLinkType, roomId, roomType, plat);
            dialog.show();
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
