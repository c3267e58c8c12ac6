/*
 * Coin balance before and after an operation, built inside the package.
 */
package net.aldaro.mini_golfoid.api;

public class CoinsResult {
	public int coinsBefore;
	public int coinsAfter;

	CoinsResult(int before, int after) {
		this.coinsBefore=before;
		this.coinsAfter=after;
	}

}
