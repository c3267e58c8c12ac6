/*
 * Mutable holder of a course's name with its download and play counts.
 */
package net.aldaro.mini_golfoid.api;

public class CourseStats {
	public String courseName;
	public int downloadCount;
	public int playCount;
}
