package com.netease.vshow.android.lib.caldroid;

import android.view.View;

import java.util.Date;

/**
 * Events of a CaldroidFragment.
 */
public abstract class CaldroidListener {

    /** A day cell was tapped. */
    public abstract void onSelectDate(Date date, View view);

    /** The calendar views exist; dates may be set from here on. */
    public void onCaldroidViewCreated() {
    }
}
