/*
 * Holds a cached Course and its last access time in milliseconds.
 */
package net.aldaro.mini_golfoid.api;

import net.aldaro.mini_golfoid.course.Course;

class CacheEntry
{
	Course course;
	long time;
}
