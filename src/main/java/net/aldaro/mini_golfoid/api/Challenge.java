package net.aldaro.mini_golfoid.api;

/**
 * Fields are filled from the response keys a to h in GetChallengesListTask.
 */
public final class Challenge {

	public long id;
	public String key;
	public String name;
	public String courseId;
	public int score;
	public int strokes;
	public int coins;
	public boolean received;

}
