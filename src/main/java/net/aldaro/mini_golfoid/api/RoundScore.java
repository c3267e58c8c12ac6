package net.aldaro.mini_golfoid.api;

public class RoundScore {
	int counts[];
	long times[];
	String token;
	public RoundScore(int[] counts, long[] times, String token) {
		this.counts = counts;
		this.times = times;
		this.token = token;
	}
}
