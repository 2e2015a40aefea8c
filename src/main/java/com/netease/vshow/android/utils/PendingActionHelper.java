package com.netease.vshow.android.utils;

/**
 * 登录后恢复跳转，同 ActivityNavigator
 */
public class PendingActionHelper extends ActivityNavigator {
}
