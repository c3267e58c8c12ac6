/*
 * Callbacks GameController fires when holes start and are scored, and when a course or practice
 * run ends.
 */
package net.aldaro.mini_golfoid.game;

public interface HoleListener {
	public void onHoleStart(int index, String message);
	public void onHoleScored();
	public void onCourseEnd();
	public void onPracticeEnd();
}
