package net.aldaro.mini_golfoid.api;

import java.util.ArrayList;

import net.aldaro.mini_golfoid.results.RoundResult;

/**
 * Round result with its score and achievements. The per-hole data is optional.
 */
public final class CourseSummary {

	public RoundResult result;
	public int score;
	public int rank;
	public int holes;
	public int[] strokes;
	public long[] times;
	public ArrayList achievements;

	CourseSummary(RoundResult result, int score, int rank, int holes, int[] strokes, long[] times, ArrayList achievements) {
		this.result = result;
		this.score = score;
		this.rank = rank;
		this.holes = holes;
		this.strokes = strokes;
		this.times = times;
		this.achievements = achievements;
	}

	/**
	 * In this shorter form, rank and holes stay 0 and strokes and times stay null.
	 */
	CourseSummary(RoundResult result2, int score2,
			ArrayList achievements2) {
		this.result = result2;
		this.score = score2;
		this.achievements = achievements2;
	}
}
