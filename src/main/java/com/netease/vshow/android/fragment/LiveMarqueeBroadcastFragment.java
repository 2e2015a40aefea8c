/*
 * Shows room broadcasts as a scrolling marquee bar. onMessage receives messages from RoomActivity,
 * and handleBroadcast turns yell and skin-gift messages into tasks on pendingMessages. Only a task
 * that lands in an empty queue is posted, 50 ms later. startMarquee measures whatever text
 * marqueeText holds, widens the moving layout to fit and slides it from the right edge until it
 * has fully left on the left. release() drops the finished head and posts the next or hides the
 * bar. onDestroy unregisters, cancels posted callbacks and empties the queue.
 */
package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.Releasable;
import com.netease.vshow.android.yese.R;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 跑马灯
 */
public class LiveMarqueeBroadcastFragment extends Fragment implements RequestCallback, Releasable {
    LinearLayout animatedLayout;
    TextView marqueeText;
    RoomActivity roomActivity;
    private LinearLayout marqueeContainer;
    private LinearLayout marqueeLayout;
    /**
     * The head is the message being shown or about to be posted; later entries wait for release().
     */
    private Queue<Runnable> pendingMessages = new LinkedList<Runnable>();
    /**
     * Created with the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Reads the giver's nick, the skin name and the receiver's nick. A missing key or a JSON error
     * leaves that part empty, and any empty part drops the message instead of queuing it.
     */
    private void enqueueSkinMessage(org.json.JSONObject jsonobj) {
        String frmuser = "";
        String skin = "";
        String touser = "";
        try {
            if (!jsonobj.isNull("fromUser")) {
                org.json.JSONObject fromuser = jsonobj.getJSONObject("fromUser");
                frmuser = fromuser.getString("nick");
            }
            if (!jsonobj.isNull("skin")) {
                org.json.JSONObject skinObject = jsonobj.getJSONObject("skin");
                skin = skinObject.getString("skinName");
            }
            if (!jsonobj.isNull("toUser")) {
                org.json.JSONObject toUserObject = jsonobj.getJSONObject("toUser");
                touser = toUserObject.getString("nick");
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(frmuser) || TextUtils.isEmpty(skin) || TextUtils.isEmpty(touser))
            return;
        frmuser = StringUtils.unescapeHtml(frmuser);
        skin = StringUtils.unescapeHtml(skin);
        touser = StringUtils.unescapeHtml(touser);
        pendingMessages.add(new SkinBroadcastTask(this, frmuser, skin, touser));
        // Only an entry that lands in an empty queue is posted here; release() posts the ones
        // after it.
        if (pendingMessages.size() == 1)
            handler.postDelayed(pendingMessages.peek(), 50);
    }

    /**
     * The start x is the parent's right edge (1.0 of parent width) and the end is width pixels
     * left of the origin, so the whole text leaves on the left. The vertical position stays at 0.
     */
    private Animation createSlideAnimation(int width) {
        TranslateAnimation animation;
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F,
                Animation.ABSOLUTE, -width, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        return animation;
    }

    final void startMarquee() {
        TextPaint paint = marqueeText.getPaint();
        CharSequence text = marqueeText.getText();
        // Duration is 12 ms per measured pixel: 300 px of text scrolls for 3600 ms. Empty text
        // gives width 0, so the layout keeps its old size and the animation has zero length.
        int width = (int) paint.measureText(text, 0, text.length());
        long duration = width * 12;
        if (width > 0) {
            // Width is the text width plus the marquee height dimension; -1 is MATCH_PARENT for
            // the height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) roomActivity.getResources().getDimension(R.dimen.live_marquee_height) + width, -1);
            animatedLayout.setLayoutParams(params);
        }
        cancelAnimation(marqueeText);
        Animation animation = createSlideAnimation(width);
        animation.setAnimationListener(new MarqueeAnimationListener(this));
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        marqueeLayout.setVisibility(View.VISIBLE);
        animatedLayout.startAnimation(animation);
    }

    private void handleBroadcast(String type, int code, int errno, org.json.JSONObject jsonobj, org.json.JSONObject extra) throws org.json.JSONException {
        // Handled only with code 200 and while the activity reports page 1. For yellMsg,
        // broadcastType 1 queues the message as is, and 2 adds the sender's and anchor's unescaped
        // nicks; other types are ignored. JSON errors propagate to onMessage's caller.
        if (type.equals("yellMsg") && code == 200 && roomActivity.getPageNo() == 1) {
            switch (jsonobj.getInt("broadcastType")) {
                case 1:
                    String message = jsonobj.getString("message");
                    pendingMessages.add(new SystemReportTask(this, message));
                    if (pendingMessages.size() == 1)
                        handler.postDelayed(pendingMessages.peek(), 50);
                    break;
                case 2:
                    String message2 = jsonobj.getString("message");
                    String name = StringUtils.unescapeHtml(jsonobj.getJSONObject("user").getString("nick"));
                    String anchorName = StringUtils.unescapeHtml(jsonobj.getJSONObject("anchor").getString("nick"));
                    pendingMessages.add(new BroadcastMessageTask(this, name, message2, anchorName));
                    if (pendingMessages.size() == 1)
                        handler.postDelayed(pendingMessages.peek(), 50);
                    break;
            }
        } else if (type.equals("giveSkinMsg") && code == 200 && roomActivity.getPageNo() == 1) {
            enqueueSkinMessage(jsonobj);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        marqueeContainer = (LinearLayout) layoutinflater.inflate(R.layout.live_marquee_broadcast_fragment, null, false);
        marqueeLayout = (LinearLayout) marqueeContainer.findViewById(R.id.live_marquee_broadcast_layout);
        animatedLayout = (LinearLayout) marqueeContainer.findViewById(R.id.live_marquee_broadcast_layout_anim);
        marqueeText = (TextView) marqueeContainer.findViewById(R.id.live_public_chat_marquee);
        return marqueeContainer;
    }

    @Override
    public void release() {
        // Ends the current message: it removes the head, then posts the next after 50 ms or hides
        // the bar when none is left. An empty queue does nothing.
        if (!pendingMessages.isEmpty()) {
            pendingMessages.remove();
            if (pendingMessages.size() > 0)
                handler.postDelayed(pendingMessages.peek(), 50);
            else
                marqueeLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        roomActivity = (RoomActivity) getActivity();
        // Registration here is undone by removeChatMessage in onDestroy(). Keep the two paired.
        roomActivity.addChatMessage(this);
    }

    /**
     * Only an animation that reports it has ended is cancelled and cleared; a running one is left
     * in place, and any exception is swallowed.
     */
    public void cancelAnimation(View view) {
        try {
            Animation anim = view.getAnimation();
            if (anim != null && anim.hasEnded()) {
                anim.cancel();
                view.clearAnimation();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onMessage(String type, int code, int errno, org.json.JSONObject data, org.json.JSONObject text) throws org.json.JSONException {
        handleBroadcast(type, code, errno, data, text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        roomActivity.removeChatMessage(this);
        // Drops any task still waiting on the handler before the queue is emptied, so none runs
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        pendingMessages.clear();
    }

}
