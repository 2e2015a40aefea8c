package com.netease.vshow.android.lib.spinnerwheel;

/**
 * Told when the current item of an AbstractWheel changes. The wheel calls both methods; a
 * listener overrides the one it uses.
 */
public interface OnWheelChangedListener {

    default void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
    }

    default void onWheelChanged(AbstractWheel wheel, int oldValue, int newValue) {
    }
}
