package com.netease.vshow.android.lib.inbox.interfaces;

import com.netease.vshow.android.lib.inbox.widget.DragState;

/**
 * Told when a pull on an open inbox crosses its close distance, either way.
 */
public interface OnDragStateChangeListener {

    void onDragStateChange(DragState state);
}
