/*
 * Gives the audience list the room's anchor and passes anchor-row clicks back.
 */
package com.netease.vshow.android.adapter;

import com.netease.vshow.android.entity.LiveAnchor;

/**
 * 观众列表从房间取主播信息，并把主播行上的操作（点歌）交回房间
 */
public interface AnchorProvider {

    /** 房间的主播，没有时为 null */
    LiveAnchor getAnchor();

    /** 主播行上的按钮被点击 */
    void onAction();

    /**
     * Returns getAnchor's result, null included.
     */
    default LiveAnchor getLiveAnchor() {
        return getAnchor();
    }
}
