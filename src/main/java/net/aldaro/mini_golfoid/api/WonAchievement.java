package net.aldaro.mini_golfoid.api;

public class WonAchievement {
	public String name;
	public int coins;
	final CourseManager callback;

	public WonAchievement(CourseManager manager) {
		callback = manager;
	}
}
