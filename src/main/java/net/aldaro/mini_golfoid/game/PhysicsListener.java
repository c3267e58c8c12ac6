/*
 * Callback interface for ball and aim events; GameView implements it, keeps angle and power from
 * onTouchChanged and redraws on every event.
 */
package net.aldaro.mini_golfoid.game;

/**
 * Ball and aim events sent by BallPhysics to the display.
 */
public interface PhysicsListener {

	public void onTouchChanged(float angle, float power);

	public void onHoleReset();

	public void onAimingChanged(boolean aiming);

	public void onAnimationEnded(long startTime, long lastTickTime, long currentTime);

	public void onPositionChanged(float fromX, float fromY, float toX, float toY);

}
