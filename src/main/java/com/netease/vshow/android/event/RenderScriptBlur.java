/*
 * Subclass of the change event that only passes its type name up, so it is dispatched by that
 * name.
 */
package com.netease.vshow.android.event;

/**
 * 模型发出的事件的基类（如 EditModel.ChangeEvent）
 */
public class RenderScriptBlur extends UserChangeEvent {

    public RenderScriptBlur(String type) {
        super(type);
    }
}
