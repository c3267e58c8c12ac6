package net.aldaro.mini_golfoid.api;

public class PendingRequest {
	public String url;
	public int attempts;
	final CourseManager callback;

	public PendingRequest(CourseManager manager) {
		callback = manager;
	}
}
