package net.aldaro.mini_golfoid.api;

/**
 * Plain mutable record of a course's rank, names and download count.
 */
public final class CourseRecord {

	public int rank;
	public String name;
	public String ownerName;
	public int downloads;
}
