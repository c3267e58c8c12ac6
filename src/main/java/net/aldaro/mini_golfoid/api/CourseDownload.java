/*
 * Immutable request body for a tournament round, keyed by tournamentKey; the strokes and durations
 * arrays are stored as given.
 */
package net.aldaro.mini_golfoid.api;

/**
 * A tournament round's score and its course id.
 */
public final class CourseDownload {
	final long tournamentKey;
	final int[] strokes;
	final long[] durations;
	final String courseId;

	public CourseDownload(long tournamentKey, int[] strokes, long[] durations, String courseId) {
		this.tournamentKey = tournamentKey;
		this.strokes = strokes;
		this.durations = durations;
		this.courseId = courseId;
	}
}
