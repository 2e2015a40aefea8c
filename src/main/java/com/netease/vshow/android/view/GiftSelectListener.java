/*
 * Callback for a chosen gift together with its int send type.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.Gift;

public interface GiftSelectListener {
	void onGiftSelected(Gift gift, int sendType);
}
