/*
 * Plain mutable record of one row with no constructor, so every field starts at zero, false or
 * null until it is assigned.
 */
package net.aldaro.mini_golfoid.api;

/**
 * Open tournament row; strokes is the entry price.
 */
public class SavedGame {
	public long id;
	public String name;
	public String courseName;
	public long endDate;
	public int strokes;
	public int par;
	public int coins;
	public int height;
	public boolean finished;
	public boolean highlighted;
	public int playersLeft;
}
