package com.netease.vshow.android.lib.inbox.widget;

/**
 * Drag state of an open inbox: whether letting go now closes it.
 */
public enum DragState {
    CANNOT_CLOSE,
    CAN_CLOSE
}
