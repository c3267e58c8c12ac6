/*
 * Plain holder that pairs a course thumbnail bitmap with that course's infos.
 */
package net.aldaro.mini_golfoid.activities;

import android.graphics.Bitmap;

import net.aldaro.mini_golfoid.api.CourseInfos;

class CoursePreview
{
	Bitmap thumbnail;
	CourseInfos courseInfos;
}
