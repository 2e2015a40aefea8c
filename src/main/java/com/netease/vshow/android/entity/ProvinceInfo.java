/*
 * Keeps a province's id, full and short names and a selected flag for a list, all through plain
 * accessors.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A province to narrow the home anchor list to.
 */
public class ProvinceInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int pid;
	private String province;
	private String shortName;
	/**
	 * Starts false; selecting one province here does not clear the flag on the others.
	 */
	private boolean selected;

	public int getPid() {
		return pid;
	}

	public String getProvince() {
		return province;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getShortName() {
		return shortName;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
}
