package net.aldaro.mini_golfoid.api;

import net.aldaro.mini_golfoid.results.MatchResult;

/**
 * Mutable challenge history row: opponent name, course name, stake and match result.
 */
public final class CourseInfo {
	public String opponentName;
	public String courseName;
	public int stake;
	public MatchResult state;

}
