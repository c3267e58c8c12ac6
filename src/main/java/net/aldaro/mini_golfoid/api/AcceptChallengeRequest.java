/*
 * Immutable request body for accepting the challenge with the key challengeKey; its fields are
 * package-private and are read by code in the api package.
 */
package net.aldaro.mini_golfoid.api;

/**
 * The player's score for an open challenge, one entry per hole.
 */
public final class AcceptChallengeRequest {
	final long challengeKey;
	final String courseId;
	/**
	 * The strokes and durations arrays are stored as passed, not copied.
	 */
	final int[] strokes;
	final long[] durations;

	public AcceptChallengeRequest(long challengeKey, String courseId, int[] strokes, long[] durations) {
		this.challengeKey = challengeKey;
		this.courseId = courseId;
		this.strokes = strokes;
		this.durations = durations;
	}
}
