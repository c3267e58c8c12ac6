package net.aldaro.mini_golfoid.api;

public class SavedGame {
	public long id;
	public String name;
	public String path;
	public long timestamp;
	public int strokes;
	public int par;
	public int width;
	public int height;
	public boolean completed;
	public int version;
}
