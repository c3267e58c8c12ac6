/*
 * Callbacks GameController fires as aiming starts or ends, power or strokes change, a hole loads,
 * and the ball starts or stops rolling.
 */
package net.aldaro.mini_golfoid.game;

public interface ShotListener {
	
	public void onHoleLoaded();
	
	public void onPowerChanged(double power);

	public void onStrokesChanged(int strokes);

	public void onAimStarted();

	public void onAimEnded();
	
	public void onBallRolling();
	
	public void onBallStopped();

}
