/*
 * Holds a challenge statistics overview together with a per-day progression list, both exposed
 * read-only and null until filled.
 */
package com.ralvaza.biblicallanguages.model.challenges;

import com.ralvaza.biblicallanguages.model.statistics.StatisticsItemDay;

import java.util.List;

public class ChallengesStatistics {
	private ChallengesStatisticsOverview overview;
	private List<StatisticsItemDay> progression;
	
	public ChallengesStatistics() {
		
	}

	public ChallengesStatisticsOverview getOverview() {
		return overview;
	}

	public List<StatisticsItemDay> getProgression() {
		return progression;
	}
}
