package net.aldaro.mini_golfoid.api;

/**
 * Mutable count and verified flag. It can only be constructed inside the package.
 */
public class IntBoolPair {
	public int count;
	public boolean verified;

	IntBoolPair(int n, boolean f) {
		this.count = n;
		this.verified = f;
	}
}
