package net.aldaro.mini_golfoid.api;

public class ToggleState {
	public boolean enabled;
	public int low;
	public int high;
	ToggleState(boolean enabled, int low, int high) {
		this.enabled = enabled;
		this.low = low;
		this.high = high;
	}
}
