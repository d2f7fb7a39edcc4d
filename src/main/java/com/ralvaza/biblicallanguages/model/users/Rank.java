/*
 * Rank with a title, identifier and point thresholds; methods derive progress toward pointsnext
 * from a user's current points and resolve the icon drawable.
 */
package com.ralvaza.biblicallanguages.model.users;

import android.content.Context;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

public class Rank extends Item<Rank> {

	private String title;

	private String identifier;

	private Integer points;

	@SerializedName("pointsnext")
	private Integer pointsNext;

	public Rank() {super(Rank.class);}//Rank();

	public String getTitle() {return this.title;}//getTitle();

	public String getIdentifier() {return this.identifier;}//getIdentifier();

	public Integer getPoints() {return this.points;}//getPoints();

	public Integer getNextRemaining() {return this.pointsNext;}//getNextRemaining();

	/**
	 * Null or non-positive pointsNext yields 0; otherwise pointsNext 500 and points 320 give 180.
	 */
	public Integer getToNextRemaining(Integer points) {
		return pointsNext == null || pointsNext <= 0
				 ? 0
				 : pointsNext - points;
	}//getToNextRemaining();

	public String getToNextRemainingFormatted(Integer points) {
		return Formats.number(getToNextRemaining(points));
	}//getToNextRemainingFormatted();

	/**
	 * Progress through the band from this rank's points to pointsNext: with 100 and 500, a user at
	 * 300 gets round(200/400*100) = 50. Null or zero pointsNext reports 100.
	 */
	public Integer getToNextPercents(Integer points) {
		int percents = 0;
		if (pointsNext == null || pointsNext == 0) return 100;
		percents = Math.round((points - this.points) / (float)(pointsNext - this.points) * 100);
		return percents;
	}//getToNextPercents();

	/**
	 * Builds "rank_" plus the identifier with dashes turned into underscores, e.g. "a-b" gives
	 * rank_a_b; getIdentifier returns 0 when no such drawable exists.
	 */
	public int getIconResource(final Context context) {
		return context.getResources().getIdentifier(
				"rank_" + getIdentifier().replace("-", "_"),
				"drawable",
				Application.getInstance().getPackageName());
	}//getIconResource();

}//Rank
