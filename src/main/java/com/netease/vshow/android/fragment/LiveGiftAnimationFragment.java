/*
 * Plays full-screen gift animations in sequence. enqueueGift decides whether to queue a
 * GiftAnimationTask, and posts the queue head 200 ms later when it is the only entry and nothing
 * is marked as animating. When a GiftAnimationHelper reports loaded frames, onGiftResourcesLoaded
 * builds a GiftSurfaceView sized against the player view, makes this fragment its listener and
 * adds it to animationContainer. onGiftViewReady passes each finished view to a GiftViewRemover
 * run on the UI thread. The animating flag is written both by enqueueGift and by the cancel
 * callbacks.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.listener.FlowerListener;
import com.netease.vshow.android.listener.GiftAnimationStateCallback;
import com.netease.vshow.android.push.GiftAnimationHelper;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.GiftSurfaceView;
import com.netease.vshow.android.yese.R;

import java.util.LinkedList;
import java.util.Queue;

public class LiveGiftAnimationFragment extends Fragment implements FlowerListener,
        GiftAnimationStateCallback {
    /**
     * FIFO of tasks; the head is the gift that is playing or about to be posted.
     */
    Queue<Runnable> pendingGifts;
    FrameLayout animationContainer;
    /**
     * Set when the head task is posted. onGiftCancel clears it, and so does enqueueGift when it
     * replaces a playing repeat.
     */
    boolean animating;
    Handler handler;
    private RoomActivity roomActivity;
    /**
     * Together with lastType, holds the previous gift passed to enqueueGift so a repeat can be
     * spotted; a lastType of -1 means no gift has been seen yet.
     */
    private Gift lastGift = null;
    private int lastType = -1;

    public LiveGiftAnimationFragment() {
        pendingGifts = new LinkedList<Runnable>();
    }

    /**
     * Types counted as advanced gifts; two equal advanced types in a row count as a repeat in
     * enqueueGift.
     */
    private boolean isAdvancedGift(int type) {
        return type == 50
                || type == 99
                || type == 100
                || type == 365
                || type == 520
                || type == 1314
                || type == 3344
                || type == 9999;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.live_gift_anim_fragment, null, false);
        animationContainer = (FrameLayout) view.findViewById(R.id.animation_container);
        return view;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationProgress(int current, int total) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        roomActivity = (RoomActivity) getActivity();
        // Bound to the main looper, so posted tasks run on the UI thread whichever thread calls
        // enqueueGift.
        handler = new Handler(roomActivity.getMainLooper());
    }

    @Override
    public void onGiftViewReady(View view) {
        roomActivity.runOnUiThread(new GiftViewRemover(this, view));
    }

    @Override
    public void onGiftCancel(Gift gift) {
        // Drops every queued task, the head included, so the next enqueueGift can post at once.
        if (pendingGifts.size() > 0) {
            pendingGifts.clear();
        }
        animating = false;
    }

    /**
     * A repeat is either the same advanced type twice, or the same gift id with a positive effect
     * sent twice with type 0. With one queued task (the playing one), the container's last child
     * is taken as its GiftSurfaceView, detached from its listener and removed, and the new task
     * replaces it. With two or more queued, the new gift is discarded. With none, it is queued.
     * Example: 520 then 520 with one task queued leaves only the new 520, posted 200 ms later.
     */
    public void enqueueGift(Gift gift, int type, String s) {
        Logger.info("LiveGiftAnimationFragment", "sendAdvancedGift");
        GiftAnimationHelper giftanimationhelper = new GiftAnimationHelper(roomActivity, this);
        boolean shouldEnqueue;
        if (lastGift != null && lastType != -1) {
            if (isAdvancedGift(lastType) && isAdvancedGift(type) && lastType == type) {
                if (pendingGifts.size() == 1) {
                    View lastChild = animationContainer.getChildAt(animationContainer.getChildCount() - 1);
                    if (lastChild != null) {
                        ((GiftSurfaceView) lastChild).setAnimationListener(null);
                        animationContainer.removeView(lastChild);
                    }
                    animating = false;
                    pendingGifts.remove();
                    shouldEnqueue = true;
                } else if (pendingGifts.size() > 1) {
                    shouldEnqueue = false;
                } else {
                    shouldEnqueue = true;
                }
            } else if (lastGift.getGiftId() == gift.getGiftId() && gift.getEffect() > 0 && lastType == 0 && type == 0) {
                if (pendingGifts.size() == 1) {
                    View lastChild = animationContainer.getChildAt(animationContainer.getChildCount() - 1);
                    if (lastChild != null) {
                        ((GiftSurfaceView) lastChild).setAnimationListener(null);
                        animationContainer.removeView(lastChild);
                    }
                    animating = false;
                    pendingGifts.remove();
                    shouldEnqueue = true;
                } else if (pendingGifts.size() > 1) {
                    shouldEnqueue = false;
                } else {
                    shouldEnqueue = true;
                }
            } else {
                shouldEnqueue = true;
            }
        } else {
            shouldEnqueue = true;
        }
        // Updated even when the gift is discarded, so the next call compares against this one.
        lastGift = gift;
        lastType = type;
        if (shouldEnqueue)
        {
            pendingGifts.add(new GiftAnimationTask(this, giftanimationhelper, gift, type, s));
        }
        // A post happens only when the queue has just gone from empty to one entry and no
        // animation is marked running; later entries are not posted here.
        if (pendingGifts.size() == 1 && !animating)
        {
            animating = true;
            handler.postDelayed(pendingGifts.peek(), 200L);
        }
    }

    @Override
    public void onGiftResourcesLoaded(Gift gift, SparseArray<Bitmap> sparsearray) {
        // Frames are laid out against the player fragment's view; while it has none, no gift view
        // is created.
        View view = roomActivity.getPlayerFragment().getView();
        if (view != null) {
            GiftSurfaceView giftsurfaceview = new GiftSurfaceView(roomActivity);
            giftsurfaceview.setBitmaps(sparsearray);
            // Sizes come from the first frame, so the array must hold at least one bitmap.
            // Example: a 1080x1920 player and 400x300 frames give a 540 by 405 frame at x 270, y
            // 1515, centred horizontally and resting on the bottom edge.
            Bitmap bitmap = sparsearray.get(sparsearray.keyAt(0));
            int width = view.getWidth();
            int height = view.getHeight();
            int frameWidth = width * 1 / 2;
            int frameHeight = bitmap.getHeight() * frameWidth / bitmap.getWidth();
            int offsetHeight = bitmap.getHeight() * frameWidth / bitmap.getWidth();
            giftsurfaceview.setOffset(width / 2 - frameWidth / 2, height - offsetHeight);
            giftsurfaceview.setFrameSize(frameWidth, frameHeight);
            giftsurfaceview.setAnimationListener(this);
            giftsurfaceview.setType(gift.getGiftId());
            // The caption is the anchor's nick when an anchor with a user id is known, otherwise
            // the current user's nick, HTML-unescaped either way.
            if (roomActivity.getAnchor() == null || roomActivity.getAnchor().getUserId() == null) {
                giftsurfaceview.setText(StringUtils.unescapeHtml(roomActivity.getUserInfo()
                        .getNick()));
            } else {
                giftsurfaceview
                        .setText(StringUtils.unescapeHtml(roomActivity.getAnchor().getNick()));
            }
            animationContainer.addView(giftsurfaceview);
        }
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationCancel(View view) {
        animating = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingGifts.clear();
    }

}
