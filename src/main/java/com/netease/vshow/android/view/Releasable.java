package com.netease.vshow.android.view;

/**
 * 可释放的
 */
public interface Releasable {
	/**
	 * 释放对象
	 */
	void release();
}
