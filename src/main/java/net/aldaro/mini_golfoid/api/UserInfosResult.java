package net.aldaro.mini_golfoid.api;

public class UserInfosResult {
	public boolean enabled;
	public int low;
	public int high;
	UserInfosResult(boolean enabled, int low, int high) {
		this.enabled = enabled;
		this.low = low;
		this.high = high;
	}
}
