package net.aldaro.mini_golfoid.api;

public class ScoreEntry2 {
	public String playerName;
	public int score;
	public int rank;
}
