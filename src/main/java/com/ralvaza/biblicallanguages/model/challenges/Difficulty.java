/*
 * Challenge difficulty item with a title; isType compares the inherited id against the constants
 * EASY (1), MEDIUM (2) and HARD (3).
 */
package com.ralvaza.biblicallanguages.model.challenges;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Difficulty extends Item<Difficulty> {
	public static final int EASY = 1;
	public static final int MEDIUM = 2;
	public static final int HARD = 3;
	
	private String title;
	
	public Difficulty() {
		super(Difficulty.class);
	}

	public String getTitle() {
		return title;
	}
	
	public boolean isType(int type) {
		return id.longValue() == type;
	}
}
