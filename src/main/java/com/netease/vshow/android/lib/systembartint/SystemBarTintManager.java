package com.netease.vshow.android.lib.systembartint;

/**
 * Status bar tint manager. The base activities declare a field of this type but never create
 * or use one, so it has no members.
 */
public class SystemBarTintManager {
}
