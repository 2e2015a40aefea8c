/*
 * Keeps listeners in one list per event type name and hands each event to the list matching its
 * getType. Registration order is call order, and a list, once created, stays in the map even after
 * it empties.
 */
package com.netease.vshow.android.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按事件类型登记监听者并分发事件
 */
public class EventDispatcher {
    /**
     * Type names are the keys; a null type is allowed as a HashMap key.
     */
    private final Map<String, List<EditChangeListener>> listeners = new HashMap<String, List<EditChangeListener>>();

    public void addListener(String type, EditChangeListener listener) {
        List<EditChangeListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<EditChangeListener>();
            listeners.put(type, list);
        }
        // Checked with equals, so adding the same listener twice for a type gives one call per
        // event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(String type, EditChangeListener listener) {
        List<EditChangeListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * 交给该类型的每个监听者（按登记顺序）
     */
    public void dispatchEvent(UserChangeEvent event) {
        List<EditChangeListener> list = listeners.get(event.getType());
        if (list != null) {
            // Iterates a copy, so a listener that adds or removes listeners during dispatch avoids
            // a ConcurrentModificationException; such changes apply from the next dispatch.
            for (EditChangeListener listener : new ArrayList<EditChangeListener>(list)) {
                listener.onEditChanged(event);
            }
        }
    }
}
