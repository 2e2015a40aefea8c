/*
 * Shows a sliding banner that announces official red packets sent in other rooms, using two
 * stacked text rows. On construction the view passes itself to the hosting RoomActivity, inflates
 * its layout hidden, and requests an amount-threshold config. Each qualifying packetRichMsg puts
 * the sender's nick into the main row. If no banner is up, the row slides in from below. Otherwise
 * the old text moves to the temporary row, which slides up and out while the new text slides in.
 * isShowing, roomId and the handler/hideRunnable pair are shared by message handling, the
 * animation listeners and the click handler, which opens the announced room.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRedPacketBroadcastView extends RelativeLayout implements View.OnClickListener, RequestCallback {


    /**
     * Main row holding the current broadcast; it is the click target and the row animated in.
     */
    LinearLayout contentLayout;

    /**
     * Carries the previous text during replaceBroadcast so it can slide out while the main row
     * slides in.
     */
    LinearLayout tempContentLayout;
    private TextView contentText;
    private TextView tempContentText;
    private Context context;
    private RoomActivity roomActivity;

    /**
     * Room of the last official packet seen in onRichMsg; onClick reads it to choose the room to
     * open.
     */
    private int roomId;

    /**
     * Set by slideIn; showNickBroadcast uses it to choose between a fresh slide-in and a
     * replacement.
     */
    boolean isShowing;
    /**
     * Default lower bound on cCurrency for a packet to be announced.
     */
    int minCurrency = 50000;

    /**
     * Applied to the whole view while hidden, and to each row while it is shown.
     */
    static final int backgroundColor = Color.parseColor("#f3e83f45");

    /**
     * replaceBroadcast removes hideRunnable from this handler, so a run scheduled for an earlier
     * broadcast does not fire during a new one.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new RedPacketHandler(this);

    Runnable hideRunnable = new RedPacketRemoveRunnable(this);


    /**
     * Each constructor stores the context before init, because init casts it to RoomActivity; any
     * other context throws ClassCastException.
     */
    public LiveRedPacketBroadcastView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LiveRedPacketBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @SuppressLint("NewApi")
    public LiveRedPacketBroadcastView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void showNickBroadcast(String nick) {
        // Copies the old text first, so the temporary row can animate it out before the main row
        // is overwritten.
        tempContentText.setText(contentText.getText());
        // The nick is unescaped before it is embedded in HTML, and the font tag colours the second
        // string; Html.fromHtml turns the markup into styled text.
        String message = StringUtils.unescapeHtml(nick) + "：" + getResources().getString(R.string.live_red_packet_broadcast_text_1) + "<font color='#FFF158'>" + getResources().getString(R.string.live_red_packet_broadcast_text_2) + "</font>";
        contentText.setText(Html.fromHtml(message, null, null));
        if (!isShowing) {
            slideIn();
        } else {
            replaceBroadcast();
        }
    }


    private void init() {
        roomActivity = (RoomActivity) context;
        // Hands this view, a RequestCallback, to the activity before the layout exists.
        roomActivity.addChatMessage(this);
        inflateViews();
        loadConfig();
    }


    private void inflateViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this view.
        inflater.inflate(R.layout.live_red_packet_broadcast_layout, this);
        contentLayout = (LinearLayout) findViewById(R.id.red_packet_broadcast_content_layout);
        contentText = (TextView) findViewById(R.id.red_packet_broadcast_textview);
        tempContentLayout = (LinearLayout) findViewById(R.id.red_packet_temp_broadcast_content_layout);
        tempContentText = (TextView) findViewById(R.id.red_packet_temp_broadcast_textview);
        contentLayout.setOnClickListener(this);
        setBackgroundColor(backgroundColor);
        setVisibility(View.GONE);
    }


    private void loadConfig() {
        loadAmountAlertConfig();
    }

    private void slideIn() {
        // Set before animating, so a broadcast arriving mid-animation goes through
        // replaceBroadcast.
        isShowing = true;
        setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        // The container turns transparent and the colour moves onto the row, so only the moving
        // row is tinted.
        setBackgroundColor(Color.TRANSPARENT);
        contentLayout.setBackgroundColor(backgroundColor);
        contentLayout.clearAnimation();
        // Y runs from 1 to 0 of the row's own height: it starts one full height below its slot and
        // rises into place over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        contentLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new RedPacketFadeOutListener(this));
    }

    // Slides the new broadcast in while the previous one slides out upwards.
    private void replaceBroadcast() {
        // Cancels any pending hideRunnable before the replacement starts.
        handler.removeCallbacks(hideRunnable);
        setVisibility(View.VISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        tempContentLayout.setBackgroundColor(backgroundColor);
        contentLayout.setBackgroundColor(backgroundColor);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        contentLayout.startAnimation(translateAnimation);
        // Y runs from 0 to -1: the old row moves up by its own height in the same 500 ms linear
        // timing as the incoming row, so the two move in step.
        TranslateAnimation outAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        outAnimation.setDuration(500);
        outAnimation.setInterpolator(new LinearInterpolator());
        tempContentLayout.setVisibility(VISIBLE);
        tempContentLayout.startAnimation(outAnimation);
        outAnimation.setAnimationListener(new RedPacketFadeInListener(this));
    }

    final void slideOut() {
        setVisibility(View.VISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        contentLayout.setBackgroundColor(backgroundColor);
        contentLayout.clearAnimation();
        // Y runs from 0 to 1: the row drops one height down, out of its slot.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        contentLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new RedPacketHideListener(this));
    }

    private void loadAmountAlertConfig() {
        RequestParams params = new RequestParams();
        // The config key that identifies the amount-alert setting on the server.
        params.put("key", "hongbao_view_amount_alert");
        HttpHelper.getObject("http://www.live-host.example/spe-data/api/common-config/get.htm", params, new RedPacketAmountResponseHandler(this));
    }

    @Override
    public void onRichMsg(String type, int code, int count, JSONObject resp, JSONObject req) throws JSONException {
        // Other message types, or any code other than 200, are ignored.
        if (type.equals("packetRichMsg") && code == 200) {
            Logger.log("LiveRedPacketBroadcastView", "packetRichMsg respBody: " + resp);
            // Only official red packets from other rooms above the amount threshold are broadcast.
            if (!resp.isNull("ifOfficial") && resp.getBoolean("ifOfficial")) {
                roomId = resp.getInt("roomId");
                if (roomId != roomActivity.getRoomType()) {
                    int currency = 0;
                    // A missing or null cCurrency counts as 0. With the default threshold of
                    // 50000, a value of 60000 is shown and 49999 is not.
                    if (!resp.isNull("cCurrency")) {
                        currency = resp.getInt("cCurrency");
                    }
                    if (currency >= minCurrency) {
                        // getInt, getString and getJSONObject throw JSONException if a key is
                        // absent, which ends handling before anything is shown.
                        int broadcastType = resp.getInt("broadcastType");
                        String message = resp.getString("message");
                        JSONObject user = resp.getJSONObject("user");
                        String nick = user.getString("nick");
                        showNickBroadcast(nick);
                    }
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_packet_broadcast_content_layout:
                DATracker.getInstance().trackEvent("screen_red_paper", "视频区抢红包", "点击视频区抢红包通知");
                // Navigates only when the stored room differs from the value returned by
                // getRoomType.
                if (roomActivity.getRoomType() != roomId) {
                    ActivityNavigator.launchRoomByPlatform(roomActivity, roomId, 0, 0);
                }
                break;

            default:
                break;
        }
    }
}
