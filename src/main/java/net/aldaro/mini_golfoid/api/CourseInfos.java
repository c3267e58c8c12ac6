package net.aldaro.mini_golfoid.api;

import net.aldaro.mini_golfoid.course.Infos;

/**
 * Course Infos together with its hole, download and play counters.
 */
public final class CourseInfos {

	public Infos infos;
	public int holeCount;
	public int downloadCount;
	public int playCount;
}
