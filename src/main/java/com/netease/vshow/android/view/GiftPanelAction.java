package com.netease.vshow.android.view;

/**
 * An action on the gift panel that asks the owner to refresh it.
 */
public interface GiftPanelAction {

	void onAction();
}
