/*
 * Callbacks for the two buttons of a confirm dialog, one per button.
 */
package com.netease.vshow.android.utils;

/**
 * 确认对话框的按钮回调
 */
public interface ActionCallback {

    void onConfirm();

    void onCancel();
}
