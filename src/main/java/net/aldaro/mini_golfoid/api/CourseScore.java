/*
 * Immutable request for a slice of a ranking; rangeStart 20 with rangeLength 10, for example, asks
 * for ten entries starting at position 20.
 */
package net.aldaro.mini_golfoid.api;

/**
 * One page of a high-score ranking: category, course id (or "coins_left"), start and length.
 */
public final class CourseScore {
	final String category;
	final String courseId;
	final int rangeStart;
	final int rangeLength;

	public CourseScore(String category, String courseId, int rangeStart, int rangeLength) {
		this.category = category;
		this.courseId = courseId;
		this.rangeStart = rangeStart;
		this.rangeLength = rangeLength;
	}
}
