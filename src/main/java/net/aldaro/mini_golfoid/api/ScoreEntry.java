package net.aldaro.mini_golfoid.api;

/**
 * Plain mutable score line with a name, strokes and time.
 */
public class ScoreEntry {
	public String name;
	public int strokes;
	public long time;
}
