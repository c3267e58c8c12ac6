package net.aldaro.mini_golfoid.api;

import java.util.List;

/**
 * Best rank, strokes and duration on a course and the round history. It can only be built inside
 * the package.
 */
public final class AchievementResult {
	public int rank;
	public int strokes;
	public int duration;
	public List scores;

	AchievementResult(int rank, int strokes, int duration, List scores) {
		this.rank = rank;
		this.strokes = strokes;
		this.duration = duration;
		this.scores = scores;
	}
}
