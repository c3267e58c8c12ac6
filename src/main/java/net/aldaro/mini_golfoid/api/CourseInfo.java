package net.aldaro.mini_golfoid.api;

import net.aldaro.mini_golfoid.results.MatchResult;

/**
 * Mutable course name, comment, price and match result.
 */
public final class CourseInfo {
	public String name;
	public String comment;
	public int price;
	public MatchResult result;

}
