/*
 * Challenge type item with a title; isType compares the inherited id with one of the four
 * constants by its long value, so an id of 4 matches ENDURANCE.
 */
package com.ralvaza.biblicallanguages.model.challenges;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Type extends Item<Type> {
	public static final int SCORED = 1; // Scored
	public static final int EXERCISES_COMPLETED = 2; // Exercises Completed
	public static final int EXERCISE_COMPLETED = 3; // Exercise Completed
	public static final int ENDURANCE = 4; // Endurance
	
	private String title;
	
	public Type() {
		super(Type.class);
	}

	public String getTitle() {
		return title;
	}
	
	public boolean isType(int type) {
		return id.longValue() == type;
	}
}
