/*
 * Listener for dispatched events: dispatch calls onEditChanged, which by default forwards to
 * onProfileChanged, an empty default, so implementing either one is enough.
 */
package com.netease.vshow.android.event;

/**
 * EventDispatcher 的监听者。分发时调用 onEditChanged，实现方也可以用 onProfileChanged 接收。
 */
public interface EditChangeListener {

    default void onEditChanged(UserChangeEvent event) {
        onProfileChanged(event);
    }

    default void onProfileChanged(UserChangeEvent event) {
    }
}
