/*
 * Immutable holder for one round; the arrays are kept as given, and totalStrokes is stored, not
 * computed from strokes.
 */
package net.aldaro.mini_golfoid.score;

/**
 * One round of the local high score table: strokes and pars per hole, the total strokes and when
 * it was played.
 */
public class ScoreEntry {
	public final int[] strokes;
	public final int[] pars;
	public final int totalStrokes;
	public final long time;

	public ScoreEntry(int[] strokes, int[] pars, int totalStrokes, long time) {
		this.strokes = strokes;
		this.pars = pars;
		this.totalStrokes = totalStrokes;
		this.time = time;
	}
}
