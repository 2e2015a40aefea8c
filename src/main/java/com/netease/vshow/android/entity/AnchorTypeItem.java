package com.netease.vshow.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the home anchor list: a type and the provinces it can be narrowed to.
 */
public class AnchorTypeItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String typeId;
	private String name;
	private List<ProvinceInfo> provinceInfoList = new ArrayList<ProvinceInfo>();

	public String getName() {
		return name;
	}

	public List<ProvinceInfo> getProvinceInfoList() {
		return provinceInfoList;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
