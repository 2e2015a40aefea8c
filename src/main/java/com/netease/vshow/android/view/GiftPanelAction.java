package com.netease.vshow.android.view;

/**
 * An action on the gift panel that asks the owner to show it again, such as a tap on the blank
 * area of LiveGiftNumberSendView.
 */
public interface GiftPanelAction extends GiftBlankClickAction {
}
