package com.netease.vshow.android.lib.inbox.a;

import com.netease.vshow.android.lib.inbox.widget.f;

/**
 * Told when a pull on an open inbox crosses its close distance, either way.
 */
public interface a_2 {

    void a(f state);
}
