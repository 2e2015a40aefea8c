/*
 * Wraps one device picture's file path in a Serializable holder. path is null until setPath is
 * called.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A picture on the device.
 */
public class Image implements Serializable {

	private static final long serialVersionUID = 1L;
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
