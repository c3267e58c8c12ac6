package net.aldaro.mini_golfoid.api;

import net.aldaro.mini_golfoid.course.Infos;

/**
 * Course Infos together with its download, play and rank counters.
 */
public final class CourseInfos {

	public Infos infos;
	public int downloads;
	public int plays;
	public int rank;
}
