package net.aldaro.mini_golfoid.api;

import java.util.ArrayList;

public class ScoreBoard {
	public int holeCount;
	public int playerCount;
	public ArrayList scores;
	ScoreBoard(int holeCount, int playerCount, ArrayList scores) {
		this.holeCount = holeCount;
		this.playerCount = playerCount;
		this.scores = scores;
	}
}
