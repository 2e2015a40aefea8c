/*
 * Non-cancelable pop-up that shows one push message. setData stores the background bitmap, texts,
 * colour, icon URL and action fields, and onCreate builds the views from them when the dialog is
 * first shown, so setData must be called before that. The close image dismisses the dialog and
 * records a tracking event. For action type 0, the confirm button opens a web page for logged-in
 * users or shows a login prompt otherwise. For action type 1, it opens a live room chosen by item
 * type.
 */
package com.netease.vshow.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PushWindowDialog extends Dialog implements View.OnClickListener {

    private ImageView backgroundImage;
    private ImageView closeButton;
    private ImageView iconImage;
    private TextView titleText;
    private TextView contentText;
    private Button sureButton;

    private Bitmap background;
    private String content;
    private String title;
    private String buttonText;
    private String url;
    private String titleColor;
    private String imageUrl;
    private int pushId;
    private int actionType;
    private int itemId;
    private int itemType;
    private Context context;
    /**
     * Passed through unchanged to the room launcher.
     */
    private int flag = 0;

    /**
     * Used only to show the login prompt when a logged-out user presses the button on a type 0
     * push.
     */
    private android.support.v4.app.FragmentManager fragmentManager;

    public PushWindowDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(android.support.v4.app.FragmentManager fragmentManager, Bitmap background, String content, String title, String buttonText, String url,
            String titleColor, String imageUrl, int pushId, int actionType, int itemId, int itemType, int flag) {
        this.fragmentManager = fragmentManager;
        this.background = background;
        this.content = content;
        this.title = title;
        this.buttonText = buttonText;
        this.url = url;
        this.titleColor = titleColor;
        this.imageUrl = imageUrl;
        this.pushId = pushId;
        this.actionType = actionType;
        this.itemId = itemId;
        this.itemType = itemType;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.app_window_close_image: {
                dismiss();
                DATracker.getInstance().trackEvent("home_pushbox_close_" + pushId, "首页", "首页推送弹框关闭" + pushId);
            }
                break;
            case R.id.app_window_sure_button: {
                // For any action type other than 0 or 1, the button does nothing and the dialog
                // stays open.
                if (actionType == 0) {
                    if (LoginInfo.isLogin()) {
                        dismiss();
                        // 跳转到推送界面
                        Intent intent = new Intent(context, SpecialActivity.class);
                        // NEW_TASK lets the start succeed even when the stored context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", this.title);
                        // A blank or null URL falls back to a fixed default page.
                        if (StringUtils.isBlank(url)) {
                            intent.putExtra("url", "http://www.live.example");
                        } else {
                            intent.putExtra("url", url);
                        }
                        context.startActivity(intent);
                        DATracker.getInstance().trackEvent("home_pushbox_open_" + pushId, "首页", "首页推送弹框打开" + pushId);
                    } else {
                        // 需要登录
                        LoginPromptDialog dlg = new LoginPromptDialog();
                        // The push dialog is not dismissed, so it stays up behind the login
                        // prompt.
                        dlg.show(fragmentManager, "loginWindowDialogFragment");
                    }
                } else if (actionType == 1) {
                    // A value of -1 in either field means there is no room to open, but the dialog
                    // still closes.
                    if (itemId != -1 && itemType != -1) {
                        // 跳转到直播间
                        if (itemType == 2) {
                            ActivityNavigator.launchRoomByPlatform(context, itemId, 1, flag);
                        } else if (itemType == 1) {
                            ActivityNavigator.launchRoomByPlatform(context, itemId, 0, flag);
                        } else if (itemType == 3) {
                            ActivityNavigator.launchRoomByPlatform(context, itemId, 2, flag);
                        }
                    }
                    dismiss();
                }
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉Dialog的title
        // With both cancel paths off, back presses and outside touches are ignored; only the close
        // image or a finished button action dismisses the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.app_window_layout);

        BitmapDrawable drawable = new BitmapDrawable(background);
        backgroundImage = (ImageView) this.findViewById(R.id.app_window_background_image);
        iconImage = (ImageView) this.findViewById(R.id.app_window_image_icon);
        backgroundImage.setBackgroundDrawable(drawable);
        closeButton = (ImageView) this.findViewById(R.id.app_window_close_image);
        closeButton.setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.app_window_title_text);
        contentText = (TextView) this.findViewById(R.id.app_window_content_text);
        sureButton = (Button) this.findViewById(R.id.app_window_sure_button);
        sureButton.setOnClickListener(this);

        // The icon is loaded asynchronously from imageUrl, after the text fields are already
        // shown.
        ImageLoader.getInstance().displayImage(imageUrl, iconImage);
        titleText.setText(title);
        contentText.setText(content);
        sureButton.setText(buttonText);

        // If titleColor cannot be parsed, the exception is caught and both texts keep their layout
        // colours; only a log line is written.
        try {
            int setColor = Color.parseColor(titleColor);

            titleText.setTextColor(setColor);
            contentText.setTextColor(setColor);
        } catch (Exception e) {
            Logger.error("ansen", "Exception---->");
        }
    }

}
