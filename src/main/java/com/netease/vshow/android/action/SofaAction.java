package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Bids for a sofa seat: its current worth plus the raise.
 */
public class SofaAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -2990275005756324949L;
	/** 动作 */
	private String action = "takeSofa";
	private int position;
	private int curWorth;
	private int raise;

	public void setPosition(int position) {
		this.position = position;
	}

	public void setCurWorth(int curWorth) {
		this.curWorth = curWorth;
	}

	public void setRaise(int raise) {
		this.raise = raise;
	}
}
