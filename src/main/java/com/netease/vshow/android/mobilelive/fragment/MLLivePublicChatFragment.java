/*
 * Shows a room's public chat as a list of JSON messages and keeps the newest message in view while
 * autoScroll is true. onCreate registers the fragment with the host RoomActivity, which hands raw
 * message strings to addMessage; each string is parsed, appended to messages and drawn through
 * LiveChatAdapter. onCreateView builds the list with a hidden header that holds a zero-height
 * spacer, wires the back-to-bottom button and a scroll listener, and starts a 30-second heartbeat
 * timer. onDestroy removes the registration and cancels the timers.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.fragment.PublicChatFragment;
import com.netease.vshow.android.mobilelive.adapter.LiveChatAdapter;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MLLivePublicChatFragment extends PublicChatFragment implements View.OnClickListener, RequestCallback {

    LiveChatAdapter chatAdapter;
    Handler uiHandler2;
    /**
     * The same list object is handed to chatAdapter, so any change here must be followed by
     * notifyDataSetChanged, as addMessage does.
     */
    List<JSONObject> messages = new ArrayList<JSONObject>();
    private Handler externalHandler;
    boolean autoScroll = true;
    private android.support.v4.app.FragmentManager fragmentManager;
    private RoomActivity activity;

    LiveBlurListView listView;
    private View spacerView;// 占位
    private ImageView backBottomButton;

    private RelativeLayout rootLayout;

    private Timer heartbeatTimer, refreshTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RoomActivity) getActivity();
        // The registration is removed again in onDestroy().
        activity.addChatMessage(this);
        fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Covers the case where onCreate(Bundle) has not yet set the activity.
        if (activity == null) {
            activity = (RoomActivity) getActivity();
        }

        rootLayout = (RelativeLayout) inflater.inflate(R.layout.ml_live_public_chat_fragment, null, false);
        listView = (LiveBlurListView) rootLayout.findViewById(R.id.live_public_chat_listview);
        // All three blur effects are turned off, so the list draws as a plain list.
        listView.setTopBlurEnabled(false);
        listView.setBottomBlurEnabled(false);
        listView.setBlurEnabled(false);

        backBottomButton = (ImageView) rootLayout.findViewById(R.id.live_public_chat_back_bottom);
        backBottomButton.setOnClickListener(this);
        LinearLayout headerView = (LinearLayout) View.inflate(activity, R.layout.chat_listview_headview, null);
        headerView.setVisibility(View.GONE);
        // The header is added as not selectable and is GONE, but it still counts in getCount().
        listView.addHeaderView(headerView, null, false);
        chatAdapter = new LiveChatAdapter(activity, activity, messages);
        listView.setAdapter(chatAdapter);

        // The spacer starts at height 0 inside the header, and showSpacer and hideSpacer only
        // change its visibility.
        spacerView = new View(activity);
        spacerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        spacerView.setBackgroundColor(Color.TRANSPARENT);
        headerView.addView(spacerView);

        listView.setOnScrollListener(new ChatScrollListener(this));

        // Runs on the main looper, so messages sent to it are handled on the UI thread whichever
        // thread sends them.
        uiHandler2 = new DialogListener(this, Looper.getMainLooper());

        heartbeatTimer = new Timer();
        // Runs every 30 s (30 * 1000 = 30000 ms) after an initial 30 s delay, on the Timer's own
        // thread. It is cancelled in onDestroy().
        heartbeatTimer.schedule(new HeartbeatTask(this), 30 * 1000, 30 * 1000);

        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity.removeChatMessage(this);
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void setUiHandler(Handler uiHandler) {
        this.externalHandler = uiHandler;
    }

    @Override
    public void addMessage(String messageInfo) {
        // Bad JSON is sent to the analytics tracker and dropped before the list changes. Because
        // the adapter's list is changed and notified here, callers should deliver messages on the
        // UI thread.
        try {
            JSONObject message = new JSONObject(messageInfo);
            messages.add(message);
            chatAdapter.notifyDataSetChanged();
            // getCount() includes the header, so the last index is the newest message: one header
            // and 3 messages give a count of 4, and index 3 is the third message.
            if (autoScroll)
                listView.setSelection(listView.getCount() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }

    @Override
    public void hideSpacer() {
        if (spacerView != null)
            spacerView.setVisibility(View.GONE);
    }

    @Override
    public void showSpacer() {
        if (spacerView != null)
            spacerView.setVisibility(View.VISIBLE);
    }

    final void showBackButton() {
        backBottomButton.setVisibility(View.VISIBLE);
    }

    final void hideBackButton() {
        backBottomButton.setVisibility(View.GONE);
    }

    @Override
    public void onRoomEvent(String result, int method, int extras, JSONObject param, JSONObject response) {
    }

    @Override
    public void scrollToBottom() {
        // The null check covers calls made before onCreateView has built the list.
        if (listView != null)
            listView.setSelection(listView.getCount() - 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.live_public_chat_back_bottom:
            scrollToBottom();
            if (activity != null) {
                // A FamilyActivity host logs the family-room event name, and any other
                // RoomActivity logs the live-room one.
                if (activity instanceof FamilyActivity) {
                    DATracker.getInstance().trackEvent("live_publicchat_backbottom2", "家族房", "公聊返回底部");
                } else {
                    DATracker.getInstance().trackEvent("live_publicchat_backbottom1", "直播间", "公聊返回底部");
                }
            }
            break;

        }
    }

}
