/*
 * Holds one hop's host name, address, time in ms and success flag, all given to the constructor.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One hop of the network check's traceroute.
 */
public class TracerouteContainer implements Serializable {

	private static final long serialVersionUID = 1L;
	private String hostname;
	private String ip;
	/**
	 * Stored as passed, whatever the successful flag says.
	 */
	private float ms;
	private boolean successful;

	public TracerouteContainer(String hostname, String ip, float ms, boolean successful) {
		this.hostname = hostname;
		this.ip = ip;
		this.ms = ms;
		this.successful = successful;
	}

	public String getIp() {
		return ip;
	}

	public float getMs() {
		return ms;
	}

	/**
	 * The host name can be replaced after construction, while the other three fields keep the
	 * constructor's values.
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
}
