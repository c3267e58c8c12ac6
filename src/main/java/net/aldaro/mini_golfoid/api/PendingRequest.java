/*
 * Holds a name and a coin amount along with the CourseManager that is fixed at construction.
 */
package net.aldaro.mini_golfoid.api;

public class PendingRequest {
	public String name;
	public int coins;
	final CourseManager callback;

	public PendingRequest(CourseManager manager) {
		callback = manager;
	}
}
