package net.aldaro.mini_golfoid.api;

public class WonAchievement {
	public String url;
	public int attempts;
	final CourseManager callback;

	public WonAchievement(CourseManager manager) {
		callback = manager;
	}
}
