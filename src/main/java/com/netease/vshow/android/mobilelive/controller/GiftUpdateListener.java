package com.netease.vshow.android.mobilelive.controller;

import com.netease.vshow.android.entity.Gift;

import java.util.List;
import java.util.Map;

/**
 * Receives the gift controller's changes while a gift panel is open.
 */
public interface GiftUpdateListener {

    /**
     * @param remain the balance, already formatted for display
     */
    void onBalanceChanged(String remain);

    /**
     * @param gifts the gifts by tab: "normal" and "advanced", both present
     */
    void onGiftsLoaded(Map<String, List<Gift>> gifts);

    void onFreeGiftCountChanged(int number);

    void onFreeGiftProgressChanged(int progress);
}
