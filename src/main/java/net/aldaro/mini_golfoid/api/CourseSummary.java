package net.aldaro.mini_golfoid.api;

import java.util.ArrayList;

import net.aldaro.mini_golfoid.results.RoundResult;

/**
 * Challenge result with the coins and achievements. The contender's per-hole data is optional.
 */
public final class CourseSummary {

	public RoundResult result;
	public int coinsLeft;
	public int coinsWonChallenge;
	public int coinsWonScore;
	public int[] strokes;
	public long[] durations;
	public ArrayList achievements;

	CourseSummary(RoundResult result, int coinsLeft, int coinsWonChallenge, int coinsWonScore, int[] strokes, long[] durations, ArrayList achievements) {
		this.result = result;
		this.coinsLeft = coinsLeft;
		this.coinsWonChallenge = coinsWonChallenge;
		this.coinsWonScore = coinsWonScore;
		this.strokes = strokes;
		this.durations = durations;
		this.achievements = achievements;
	}

	/**
	 * In this shorter form, the coins won stay 0 and strokes and durations stay null.
	 */
	CourseSummary(RoundResult result2, int coinsLeft2,
			ArrayList achievements2) {
		this.result = result2;
		this.coinsLeft = coinsLeft2;
		this.achievements = achievements2;
	}
}
