/*
 * Base of a collapsible panel whose content slides down from behind a header view, with a subclass
 * supplying the content view and an action after closing. A header tap toggles between open() and
 * closeWithAnim(), which both run slide() and report to an InboxStateListener at start and end.
 * While open, the background scroll view is locked, and a downward pull that starts with the
 * content scrolled to its top moves the content by half the finger distance. Releasing beyond the
 * close distance closes the panel; otherwise the content springs back. The drag listener hears
 * only changes of DragState.
 */
package com.netease.vshow.android.lib.inbox.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.netease.vshow.android.lib.inbox.interfaces.OnDragStateChangeListener;

/**
 * An "inbox": content hidden under a header view. A tap on the header opens or closes it; while
 * open, pulling the content down past the close distance and letting go closes it.
 */
public abstract class InboxLayoutBase<T extends View> extends FrameLayout implements View.OnClickListener {

    private static final int DURATION = 200;

    /**
     * createContent runs inside this constructor, so subclass fields are not yet assigned when it
     * is called.
     */
    final T content;
    private InboxBackgroundScrollView backgroundView;
    private View header;
    private int headerHeight;
    private int closeDistance;
    private OnDragStateChangeListener dragListener;
    private InboxStateListener stateListener;
    private DragState dragState = DragState.CANNOT_CLOSE;
    private boolean open;
    private boolean dragging;
    private float downY;
    private AnimatorSet running;

    InboxLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = createContent(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Default close distance is 50 dp until setCloseDistance changes it.
        closeDistance = (int) (50 * getResources().getDisplayMetrics().density);
        // The panel stays hidden until the first open.
        setVisibility(GONE);
    }

    abstract T createContent(Context context);

    /** Called after the inbox has closed. */
    abstract void onClosed();

    /** The scroll view behind; it is held still while the inbox is open. */
    public void setBackgroundScrollView(InboxBackgroundScrollView view) {
        backgroundView = view;
    }

    /** Close distance of the pull, in dp. */
    public void setCloseDistance(int distanceDp) {
        closeDistance = (int) (distanceDp * getResources().getDisplayMetrics().density);
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
        dragListener = listener;
    }

    /** The header that opens and closes the inbox, and its height for the slide. */
    public void setHeader(View header, int height) {
        this.header = header;
        headerHeight = height;
        // setHeader has to be called before the header can toggle the panel, and open() reads
        // header for the background scroll.
        header.setOnClickListener(this);
    }

    public void setInboxStateListener(InboxStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (open) {
            closeWithAnim();
        } else {
            open();
        }
    }

    private void open() {
        // The flag changes at the start of a slide, so a tap during a closing slide opens again
        // and replaces that slide.
        open = true;
        if (stateListener != null) {
            stateListener.onOpenStart();
        }
        setVisibility(VISIBLE);
        if (backgroundView != null) {
            backgroundView.locked = true;
            // Scrolls the background so the header is at its top and stays still while the panel
            // is open.
            backgroundView.smoothScrollTo(0, header.getTop());
        }
        slide(-headerHeight, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stateListener != null) {
                    stateListener.onOpenEnd();
                }
            }
        });
    }

    /** Closes the inbox; does nothing when it is closed. */
    public void closeWithAnim() {
        if (!open) {
            return;
        }
        open = false;
        if (stateListener != null) {
            stateListener.onCloseStart();
        }
        // Starts from the current offset, so content already pulled down slides up from where it
        // is.
        slide(content.getTranslationY(), -headerHeight, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the panel, resets its offset and unlocks the background only after the
                // slide ends; a slide replaced by another never runs these steps.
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

    /** Slides the content between two offsets, fading it in towards 0 and out towards -headerHeight. */
    private void slide(float fromY, float toY, AnimatorListenerAdapter listener) {
        if (running != null) {
            // A slide still under way is dropped without its end action.
            running.removeAllListeners();
            running.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        running = set;
        set.playTogether(ObjectAnimator.ofFloat(content, "translationY", fromY, toY),
                ObjectAnimator.ofFloat(content, "alpha", toY == 0 ? 0f : 1f, toY == 0 ? 1f : 0f));
        set.setDuration(DURATION);
        set.addListener(listener);
        set.start();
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
        // Once a pull is detected the panel takes over the gesture from the content.
        return dragging;
    }

    private boolean startsDrag(MotionEvent ev) {
        // A pull needs a downward move beyond the touch slop with the content scrolled to its top,
        // so ordinary scrolling inside the content is left alone.
        return ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A closed panel does not consume the down event, so touches go on to views below.
                return open;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = open && startsDrag(ev);
                }
                if (dragging) {
                    // The content follows half the finger distance.
                    float distance = Math.max(0, ev.getY() - downY) / 2;
                    content.setTranslationY(distance);
                    // Example with the default 50 dp: a 120 dp pull moves the content 60 dp and
                    // sets CAN_CLOSE.
                    setDragState(distance > closeDistance ? DragState.CAN_CLOSE : DragState.CANNOT_CLOSE);
                }
                return true;
            default:
                // Up, cancel and any other action end a pull and reset the state for the next one.
                if (dragging) {
                    dragging = false;
                    if (dragState == DragState.CAN_CLOSE) {
                        closeWithAnim();
                    } else {
                        // Springs back with a separate animator that slide() does not cancel.
                        ObjectAnimator.ofFloat(content, "translationY", content.getTranslationY(), 0).setDuration(DURATION).start();
                    }
                    setDragState(DragState.CANNOT_CLOSE);
                }
                return true;
        }
    }

    private void setDragState(DragState state) {
        // Repeated states during one drag notify the listener only once per change.
        if (state != dragState) {
            dragState = state;
            if (dragListener != null) {
                dragListener.onDragStateChange(state);
            }
        }
    }
}
