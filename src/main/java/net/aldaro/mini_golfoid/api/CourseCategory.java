/*
 * Enumerates the three course categories: CLASSIC, COMMUNITY and MINE.
 */
package net.aldaro.mini_golfoid.api;

public enum CourseCategory {
	CLASSIC, COMMUNITY, MINE;
}
