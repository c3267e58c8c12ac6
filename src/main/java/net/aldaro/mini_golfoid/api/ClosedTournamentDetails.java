/*
 * Result object for a closed tournament with public mutable fields; its constructor is
 * package-private, so only the api package builds it.
 */
package net.aldaro.mini_golfoid.api;

import java.util.List;

/**
 * Header and ranking of a closed tournament; scores holds ScoreEntry items, best first.
 */
public final class ClosedTournamentDetails {
	public int entryFee;
	/**
	 * The three prize fields hold separate amounts for places one to three.
	 */
	public int firstPrize;
	public int secondPrize;
	public int thirdPrize;
	public long endDate;
	public String courseName;
	/**
	 * scores is a raw List, so readers cast each item.
	 */
	public List scores;

	ClosedTournamentDetails(int entryFee, int firstPrize, int secondPrize, int thirdPrize, long endDate, String courseName, List scores) {
		this.entryFee = entryFee;
		this.firstPrize = firstPrize;
		this.secondPrize = secondPrize;
		this.thirdPrize = thirdPrize;
		this.endDate = endDate;
		this.courseName = courseName;
		this.scores = scores;
	}
}
