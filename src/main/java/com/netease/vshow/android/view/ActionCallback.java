/*
 * With no abstract method it takes only class implementations, not lambdas; a callback left
 * unoverridden does nothing.
 */
package com.netease.vshow.android.view;

/**
 * 输入框（SoftEditText）收起软键盘时的通知：onHide 给收起键盘的监听，onPanelAction 给面板的监听。
 * 实现方只实现自己用到的那个。
 */
public interface ActionCallback {

    default void onHide() {
    }

    default void onPanelAction() {
    }
}
