/*
 * The return value becomes GameView.onTouchEvent's result for that touch.
 */
package net.aldaro.mini_golfoid.views;

/**
 * Told when the on-screen menu control of the game view is pressed.
 */
public interface MenuKeyListener {
	boolean onMenuRequest();
}
