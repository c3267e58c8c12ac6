package net.aldaro.mini_golfoid.api;

import java.util.ArrayList;

public class TournamentScoreResult {
	public int coinsLeft;
	public int coinsWon;
	public ArrayList scores;
	TournamentScoreResult(int coinsLeft, int coinsWon, ArrayList scores) {
		this.coinsLeft = coinsLeft;
		this.coinsWon = coinsWon;
		this.scores = scores;
	}
}
