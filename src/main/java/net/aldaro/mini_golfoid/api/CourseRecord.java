package net.aldaro.mini_golfoid.api;

/**
 * Plain mutable high-score row: rank, player name and key, and strokes (or coins).
 */
public final class CourseRecord {

	public int rank;
	public String playerName;
	public String playerId;
	public int strokes;
}
