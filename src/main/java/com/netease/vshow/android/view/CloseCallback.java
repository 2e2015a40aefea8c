/*
 * Callback with one method, run when a view closes; RedPacketDismissListener calls it after
 * dismissing its dialog.
 */
package com.netease.vshow.android.view;

public interface CloseCallback {
	void onClose();
}
