/*
 * Event carrying only a type name that is fixed at construction; EventDispatcher picks listeners
 * by it.
 */
package com.netease.vshow.android.event;

/**
 * 事件：带一个类型名，由 EventDispatcher 分发
 */
public class UserChangeEvent {
    private final String type;

    public UserChangeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
