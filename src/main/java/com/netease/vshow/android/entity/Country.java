package com.netease.vshow.android.entity;

/**
 * 用户国家实体类
 * 
 */

public class Country {

	/** 国家码 */
	private String countrycode;
	/** ISO编码 */
	private String isocode;
	/** 国家名称 */
	private String name;
	/** 手机号码正则表达式 */
	private String phoneregular;

	/**
	 * 国家码
	 * 
	 * @return
	 */
	public String getCountrycode() {
		// Kept as text, so any leading plus sign or zeros stay exactly as given.
		return countrycode;
	}

	/**
	 * ISO编码
	 * 
	 * @return
	 */
	public String getIsocode() {
		return isocode;
	}

	/**
	 * 国家名称
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 手机号码正则表达式
	 * 
	 * @return
	 */
	public String getPhoneregular() {
		// Pattern text only. Nothing here compiles or checks it, so a null or malformed pattern
		// shows up only where it is used.
		return phoneregular;
	}

	/**
	 * 国家码
	 * 
	 * @param countrycode
	 */
	public void setCountrycode(String countrycode) {
		this.countrycode = countrycode;
	}

	/**
	 * ISO编码
	 * 
	 * @param isocode
	 */
	public void setIsocode(String isocode) {
		this.isocode = isocode;
	}

	/**
	 * 国家名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 手机号码正则表达式
	 * 
	 * @param phoneregular
	 */
	public void setPhoneregular(String phoneregular) {
		this.phoneregular = phoneregular;
	}
}
