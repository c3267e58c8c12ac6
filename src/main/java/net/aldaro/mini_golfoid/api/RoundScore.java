package net.aldaro.mini_golfoid.api;

public class RoundScore {
	int strokes[];
	long durations[];
	String courseId;
	public RoundScore(int[] strokes, long[] durations, String courseId) {
		this.strokes = strokes;
		this.durations = durations;
		this.courseId = courseId;
	}
}
