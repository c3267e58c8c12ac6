/*
 * Immutable request body for creating a challenge; its arrays are kept as passed, so later changes
 * by the caller show through.
 */
package net.aldaro.mini_golfoid.api;

/**
 * A new challenge: course, stake, the player's score and the contestant (null for anyone).
 */
public final class ChallengeCreateRequest {
	final String courseId;
	/**
	 * stake is stored as given; no range is checked here.
	 */
	final int stake;
	final int[] strokes;
	final long[] durations;
	final String contestantKey;

	public ChallengeCreateRequest(String courseId, int stake, int[] strokes, long[] durations, String contestantKey) {
		this.courseId = courseId;
		this.stake = stake;
		this.strokes = strokes;
		this.durations = durations;
		this.contestantKey = contestantKey;
	}
}
