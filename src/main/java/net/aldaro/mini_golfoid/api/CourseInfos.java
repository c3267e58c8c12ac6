package net.aldaro.mini_golfoid.api;

import net.aldaro.mini_golfoid.course.Infos;

/**
 * Course Infos together with its hole, download and play counters.
 */
public final class CourseInfos {

	public Infos infos;
	public int firstValue;
	public int secondValue;
	public int thirdValue;
}
