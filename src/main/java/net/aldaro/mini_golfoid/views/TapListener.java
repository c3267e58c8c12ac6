/*
 * Callback that ScoreboardView calls when the scoreboard gets a touch-down.
 */
package net.aldaro.mini_golfoid.views;

public interface TapListener {
	void onTap();
}
