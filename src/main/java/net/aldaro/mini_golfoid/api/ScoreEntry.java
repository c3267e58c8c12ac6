package net.aldaro.mini_golfoid.api;

/**
 * Plain mutable score line with a player name, total strokes and total time.
 */
public class ScoreEntry {
	public String playerName;
	public int score;
	public long time;
}
