package net.aldaro.mini_golfoid.api;

/**
 * Mutable count and flag. It can only be constructed inside the package.
 */
public class IntBoolPair {
	public int count;
	public boolean flag;

	IntBoolPair(int n, boolean f) {
		this.count = n;
		this.flag = f;
	}
}
