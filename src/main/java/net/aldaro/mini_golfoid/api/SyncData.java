package net.aldaro.mini_golfoid.api;

public class SyncData {
	int counts[];
	long times[];
	String token;
	public SyncData(int[] counts, long[] times, String token) {
		this.counts = counts;
		this.times = times;
		this.token = token;
	}
}
