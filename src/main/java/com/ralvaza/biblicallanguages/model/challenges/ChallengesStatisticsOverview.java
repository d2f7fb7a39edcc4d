/*
 * Summary counters for a user's challenges: ongoing progress plus completed, joined and position
 * counts. isEmpty treats a null or non-positive joined count as having no data.
 */
package com.ralvaza.biblicallanguages.model.challenges;

import com.ralvaza.biblicallanguages.model.exercises.Progress;

public class ChallengesStatisticsOverview {
	private Progress ongoing;
	private Integer completed, joined, position;
	
	public ChallengesStatisticsOverview() {
		
	}

	public Progress getOngoing() {
		return ongoing;
	}

	public Integer getCompleted() {
		return completed;
	}

	public Integer getJoined() {
		return joined;
	}

	public Integer getPosition() {
		return position;
	}
	
	public boolean isEmpty() {
		return joined == null || joined <= 0;
	}
}
