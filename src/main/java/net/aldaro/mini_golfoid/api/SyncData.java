/*
 * Groups a strokes array and a durations array with a course id, and keeps all three fields
 * visible only to this package.
 */
package net.aldaro.mini_golfoid.api;

public class SyncData {
	int strokes[];
	long durations[];
	String courseId;
	public SyncData(int[] strokes, long[] durations, String courseId) {
		this.strokes = strokes;
		this.durations = durations;
		this.courseId = courseId;
	}
}
