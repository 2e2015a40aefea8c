package com.netease.vshow.android.mobilelive.controller;

import com.netease.vshow.android.entity.GuardEntity;

import java.util.List;

/**
 * Told when the anchor's follow state or guard list changes, while an anchor card shows them.
 */
public interface AnchorInfoUpdateListener {

    void onFollowStateChanged();

    /**
     * @param guards   the sorted guards, padded with empty entries
     * @param maxGuard the total guard count
     * @param guardNum the guards online now
     */
    void onGuardsChanged(List<GuardEntity> guards, int maxGuard, int guardNum);
}
