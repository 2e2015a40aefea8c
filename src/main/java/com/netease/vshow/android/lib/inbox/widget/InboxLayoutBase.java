package com.netease.vshow.android.lib.inbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.netease.vshow.android.lib.inbox.a.a_2;

/**
 * An "inbox": content hidden under a header view. A tap on the header opens or closes it; while
 * open, pulling the content down past the close distance and letting go closes it.
 */
public abstract class InboxLayoutBase<T extends View> extends FrameLayout implements View.OnClickListener {

    private static final int DURATION = 200;

    final T content;
    private InboxBackgroundScrollView backgroundView;
    private View header;
    private int headerHeight;
    private int closeDistance;
    private a_2 dragListener;
    private InboxStateListener stateListener;
    private f dragState = f.CANNOT_CLOSE;
    private boolean open;
    private boolean dragging;
    private float downY;

    InboxLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = createContent(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        closeDistance = (int) (50 * getResources().getDisplayMetrics().density);
        setVisibility(GONE);
    }

    abstract T createContent(Context context);

    /** Called after the inbox has closed. */
    abstract void onClosed();

    /** The scroll view behind; it is held still while the inbox is open. */
    public void a(InboxBackgroundScrollView view) {
        backgroundView = view;
    }

    /** Close distance of the pull, in dp. */
    public void a(int distanceDp) {
        closeDistance = (int) (distanceDp * getResources().getDisplayMetrics().density);
    }

    public void a(a_2 listener) {
        dragListener = listener;
    }

    /** The header that opens and closes the inbox, and its height for the slide. */
    public void a(View header, int height) {
        this.header = header;
        headerHeight = height;
        header.setOnClickListener(this);
    }

    public void a(InboxStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (open) {
            f();
        } else {
            open();
        }
    }

    private void open() {
        open = true;
        if (stateListener != null) {
            stateListener.onOpenStart();
        }
        setVisibility(VISIBLE);
        if (backgroundView != null) {
            backgroundView.locked = true;
            backgroundView.smoothScrollTo(0, header.getTop());
        }
        content.setTranslationY(-headerHeight);
        content.setAlpha(0);
        content.animate().translationY(0).alpha(1).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onOpenEnd();
                }
            }
        });
    }

    /** Closes the inbox; does nothing when it is closed. */
    public void f() {
        if (!open) {
            return;
        }
        open = false;
        if (stateListener != null) {
            stateListener.onCloseStart();
        }
        content.animate().translationY(-headerHeight).alpha(0).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                content.setTranslationY(0);
                if (backgroundView != null) {
                    backgroundView.locked = false;
                }
                if (stateListener != null) {
                    stateListener.onCloseEnd();
                }
                onClosed();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!open) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = startsDrag(ev);
        }
        return dragging;
    }

    private boolean startsDrag(MotionEvent ev) {
        return ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return open;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = open && startsDrag(ev);
                }
                if (dragging) {
                    // The content follows half the finger distance.
                    float distance = Math.max(0, ev.getY() - downY) / 2;
                    content.setTranslationY(distance);
                    setDragState(distance > closeDistance ? f.CAN_CLOSE : f.CANNOT_CLOSE);
                }
                return true;
            default:
                if (dragging) {
                    dragging = false;
                    if (dragState == f.CAN_CLOSE) {
                        f();
                    } else {
                        content.animate().translationY(0).setDuration(DURATION);
                    }
                    setDragState(f.CANNOT_CLOSE);
                }
                return true;
        }
    }

    private void setDragState(f state) {
        if (state != dragState) {
            dragState = state;
            if (dragListener != null) {
                dragListener.a(state);
            }
        }
    }
}
