/*
 * A single callback carrying the new hasPunched value.
 */
package com.netease.vshow.android.listener;

/**
 * 房间打卡状态变化
 */
public interface PunchStateListener {

    void onPunchStateChanged(boolean hasPunched);
}
