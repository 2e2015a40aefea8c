/*
 * Receives the amount a SofaDialog reports when either button closes it.
 */
package com.netease.vshow.android.dialog;

public interface SofaDialogListener {
    public void onPositive(int cost);
    public void onNegative(int cost);
}
