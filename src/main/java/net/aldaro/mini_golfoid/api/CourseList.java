package net.aldaro.mini_golfoid.api;

import java.util.List;

/**
 * Wraps a raw List of courses. The element type is not enforced.
 */
public final class CourseList {
	public List courses;

	CourseList(List courses) {
		this.courses = courses;
	}

}
