// Stands in for the pull-to-refresh library's PullToRefreshBase: a vertical layout that holds the refreshable view between a header and a footer loading layout, and pulls them into sight by touch.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Finger travel per pixel of pull. */
	private static final float FRICTION = 2.0f;
	private static final int SCROLL_DURATION_MS = 200;
	/** Slots of the library's PullToRefresh styleable that subclasses read by index. */
	private static final int STYLEABLE_SIZE = 15;

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		/** The older name of PULL_FROM_START. */
		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

		public boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		public boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
		}

		boolean permitsPull() {
			return this != DISABLED && this != MANUAL_REFRESH_ONLY;
		}
	}

	public enum AnimationStyle {
		ROTATE
	}

	public enum Orientation {
		VERTICAL
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	/** The library's OnRefreshListener2. */
	public interface OnRefreshListener2<V extends View> {

		/** onPullDownToRefresh: the user pulled from the start. */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** onPullUpToRefresh: the user pulled from the end. */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The refreshable view. */
	protected T mRefreshableView;

	private FrameLayout wrapper;
	private LoadingLayout header;
	private LoadingLayout footer;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode;
	private State state = State.RESET;
	private OnRefreshListener2<T> listener;
	private boolean scrollingWhileRefreshing;
	private boolean layoutVisibilityChanges = true;
	private boolean beingDragged;
	private float initialY, lastX, lastY;
	private int touchSlop;
	private ValueAnimator scroller;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	/**
	 * The style is dropped here, while the library keeps it to choose its loading layouts.
	 */
	public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
		this(context, mode);
	}

	@SuppressWarnings("unchecked")
	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		if (attrs != null) {
			// ptrMode as the library writes it: 1 start, 2 end, 3 both, 4 manual only.
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("ptrMode".equals(attrs.getAttributeName(i))) {
					int value = attrs.getAttributeIntValue(i, 1);
					mode = value == 2 ? Mode.PULL_FROM_END : value == 3 ? Mode.BOTH
							: value == 4 ? Mode.MANUAL_REFRESH_ONLY : value == 0 ? Mode.DISABLED : Mode.PULL_FROM_START;
				}
			}
		}
		TypedArray styled = context.obtainStyledAttributes(attrs, new int[STYLEABLE_SIZE]);
		mRefreshableView = (T) createRefreshableView(context, attrs);
		wrapper = new FrameLayout(context);
		wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		super.addView(wrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		header = createLoadingLayout(context, Mode.PULL_FROM_START, styled);
		footer = createLoadingLayout(context, Mode.PULL_FROM_END, styled);
		handleStyledAttributes(styled);
		styled.recycle();
		updateUIForMode();
	}

	/** Children from the layout file go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	protected void handleStyledAttributes(TypedArray attrs) {
	}

	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		// The mode and attributes are ignored, and every call returns the same plain strip. The
		// library builds a rotating or flipping layout based on style and orientation.
		LoadingLayout layout = new LoadingLayout(context);
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}

	protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart && mode.showHeaderLoadingLayout()) {
			proxy.addLayout(header);
		}
		if (includeEnd && mode.showFooterLoadingLayout()) {
			proxy.addLayout(footer);
		}
		return proxy;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return createLoadingLayoutProxy(includeStart, includeEnd);
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			updateUIForMode();
		}
	}

	public Mode getCurrentMode() {
		return currentMode;
	}

	public State getState() {
		return state;
	}

	public boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	public boolean getShowViewWhileRefreshing() {
		// This stub always returns true. The library returns a flag that a setter or a layout
		// attribute can turn off.
		return true;
	}

	public void setScrollingWhileRefreshingEnabled(boolean allowed) {
		scrollingWhileRefreshing = allowed;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** Starts a refresh from the start, as a pull down would; nothing happens while one runs. */
	public void startRefresh() {
		if (!isRefreshing()) {
			if (mode.showHeaderLoadingLayout()) {
				currentMode = Mode.PULL_FROM_START;
			}
			setState(State.MANUAL_REFRESHING, true);
		}
	}

	public void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET, false);
		}
	}

	protected LoadingLayout getFooterLayout() {
		return footer;
	}

	protected int getFooterSize() {
		return footer.getContentSize();
	}

	protected LoadingLayout getHeaderLayout() {
		return header;
	}

	protected int getHeaderSize() {
		return header.getContentSize();
	}

	protected void disableLoadingLayoutVisibilityChanges() {
		layoutVisibilityChanges = false;
	}

	/** setHeaderScroll: moves the content; negative values show the header, positive the footer. */
	protected void setHeaderScroll(int value) {
		// A pull is capped at twice the taller loading layout, for example 2 × 60 dp; the library
		// caps it at the view's height divided by the friction.
		int max = 2 * Math.max(getHeaderSize(), getFooterSize());
		value = Math.max(-max, Math.min(max, value));
		if (layoutVisibilityChanges) {
			header.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
			footer.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		scrollTo(0, value);
	}

	protected void smoothScrollTo(int value) {
		if (scroller != null) {
			scroller.cancel();
		}
		scroller = ValueAnimator.ofInt(getScrollY(), value);
		scroller.setDuration(SCROLL_DURATION_MS);
		scroller.addUpdateListener(animation -> setHeaderScroll((Integer) animation.getAnimatedValue()));
		scroller.start();
	}

	/** onRefreshing: shows the loading layouts as refreshing, then tells the listener. */
	protected void onRefreshing(boolean doScroll) {
		if (mode.showHeaderLoadingLayout()) {
			header.refreshing();
		}
		if (mode.showFooterLoadingLayout()) {
			footer.refreshing();
		}
		if (doScroll) {
			// The library also scrolls to the footer for MANUAL_REFRESH_ONLY. Here only
			// PULL_FROM_END does, so a manual refresh with no header scrolls to the header's size.
			smoothScrollTo(currentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize());
		}
		// The listener is called at once, while the library waits until the scroll to the loading
		// layout has finished.
		if (listener != null) {
			if (currentMode == Mode.PULL_FROM_START) {
				listener.onPullDownToRefresh(this);
			} else if (currentMode == Mode.PULL_FROM_END) {
				listener.onPullUpToRefresh(this);
			}
		}
	}

	protected void onReset() {
		beingDragged = false;
		layoutVisibilityChanges = true;
		header.reset();
		footer.reset();
		smoothScrollTo(0);
	}

	private void setState(State newState, boolean doScroll) {
		state = newState;
		switch (newState) {
			case RESET:
				onReset();
				break;
			case PULL_TO_REFRESH:
				(currentMode == Mode.PULL_FROM_END ? footer : header).pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				(currentMode == Mode.PULL_FROM_END ? footer : header).releaseToRefresh();
				break;
			default:
				onRefreshing(doScroll);
				break;
		}
	}

	/** Puts the header and footer in the layout as the mode asks, each hidden behind a negative padding. */
	private void updateUIForMode() {
		removeView(header);
		removeView(footer);
		int top = 0;
		int bottom = 0;
		if (mode.showHeaderLoadingLayout()) {
			super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, getHeaderSize()));
			top = -getHeaderSize();
		}
		if (mode.showFooterLoadingLayout()) {
			super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, getFooterSize()));
			bottom = -getFooterSize();
		}
		setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
		currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
	}

	private boolean isReadyForPull() {
		switch (mode) {
			case PULL_FROM_START:
				return isReadyForPullStart();
			case PULL_FROM_END:
				return isReadyForPullEnd();
			case BOTH:
				return isReadyForPullStart() || isReadyForPullEnd();
			default:
				return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mode.permitsPull()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			beingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && beingDragged) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			if (isReadyForPull()) {
				initialY = lastY = event.getY();
				lastX = event.getX();
				beingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (!scrollingWhileRefreshing && isRefreshing()) {
				return true;
			}
			if (isReadyForPull()) {
				float y = event.getY();
				float diff = y - lastY;
				if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(event.getX() - lastX)) {
					if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
						lastY = y;
						beingDragged = true;
						if (mode == Mode.BOTH) {
							currentMode = Mode.PULL_FROM_START;
						}
					} else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
						lastY = y;
						beingDragged = true;
						if (mode == Mode.BOTH) {
							currentMode = Mode.PULL_FROM_END;
						}
					}
				}
			}
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mode.permitsPull()) {
			return false;
		}
		if (!scrollingWhileRefreshing && isRefreshing()) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					initialY = lastY = event.getY();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (beingDragged) {
					lastY = event.getY();
					pullEvent();
					return true;
				}
				return false;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (beingDragged) {
					beingDragged = false;
					if (state == State.RELEASE_TO_REFRESH && listener != null) {
						setState(State.REFRESHING, true);
					} else if (isRefreshing()) {
						smoothScrollTo(0);
					} else {
						setState(State.RESET, false);
					}
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	private void pullEvent() {
		int scroll;
		int size;
		if (currentMode == Mode.PULL_FROM_END) {
			scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
			size = getFooterSize();
		} else {
			scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
			size = getHeaderSize();
		}
		setHeaderScroll(scroll);
		if (scroll != 0 && !isRefreshing()) {
			if (state != State.PULL_TO_REFRESH && size >= Math.abs(scroll)) {
				setState(State.PULL_TO_REFRESH, false);
			} else if (state == State.PULL_TO_REFRESH && size < Math.abs(scroll)) {
				setState(State.RELEASE_TO_REFRESH, false);
			}
		}
	}
}
