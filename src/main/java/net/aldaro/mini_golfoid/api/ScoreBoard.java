/*
 * Bundles a raw list of scores with the coins left and the coins won, and only this package can
 * build it.
 */
package net.aldaro.mini_golfoid.api;

import java.util.ArrayList;

public class ScoreBoard {
	public int coinsLeft;
	public int coinsWon;
	public ArrayList scores;
	ScoreBoard(int coinsLeft, int coinsWon, ArrayList scores) {
		this.coinsLeft = coinsLeft;
		this.coinsWon = coinsWon;
		this.scores = scores;
	}
}
