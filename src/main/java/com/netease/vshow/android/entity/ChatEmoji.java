package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One emoji of the input panels: its drawable and the text that stands for it.
 */
public class ChatEmoji implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String character;

	public String getCharacter() {
		return character;
	}

	public int getId() {
		return id;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public void setId(int id) {
		this.id = id;
	}
}
