package net.aldaro.mini_golfoid.api;

import java.util.List;

/**
 * Wraps a raw List of challenge history rows. The element type is not enforced.
 */
public final class CourseList {
	public List challenges;

	CourseList(List challenges) {
		this.challenges = challenges;
	}

}
