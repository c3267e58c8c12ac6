package net.aldaro.mini_golfoid.api;

import java.util.Date;

/**
 * Date, total strokes and total duration of one round, all set through the package-private
 * constructor.
 */
public final class Achievement {
	public Date date;
	public int totalStrokes;
	public int totalDuration;

	Achievement(Date date, int totalStrokes, int totalDuration) {
		this.date = date;
		this.totalStrokes = totalStrokes;
		this.totalDuration = totalDuration;
	}
}
