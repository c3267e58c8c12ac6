/*
 * Names the five orderings in which a course list can be shown.
 */
package net.aldaro.mini_golfoid.activities;

enum CourseSortOrder
{
	MOST_POPULAR,
	MOST_PLAYED_7D,
	MOST_RECENT,
	INSTALLED,
	MINE
}
