/*
 * Mutable challenge row; the challenge list task sets highlighted and rejectable from one flag.
 */
package net.aldaro.mini_golfoid.api;

public final class Challenge {

	public long id;
	public String courseName;
	public String opponentName;
	public String courseId;
	public int score;
	public int strokes;
	public int stake;
	public boolean highlighted;
	public boolean rejectable;

}
