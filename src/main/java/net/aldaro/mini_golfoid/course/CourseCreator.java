/*
 * Parcelable creator for Course: it rebuilds a Course through its Parcel constructor, and the
 * untyped newArray and createFromParcel delegate to the typed helpers.
 */
package net.aldaro.mini_golfoid.course;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseCreator implements Parcelable.Creator
{
	public Course readCourse(Parcel in)
	{
    	return new Course(in);
    }
	
	public Course[] newCourseArray(int size)
	{
        return new Course[size];
    }

	@Override
	public Object[] newArray(int size)
	{
		return newCourseArray(size);
	}

	@Override
	public Object createFromParcel(Parcel in)
	{
		return readCourse(in);
	}
}
