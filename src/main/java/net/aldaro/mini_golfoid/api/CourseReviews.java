/*
 * Reviews for one course: owner, average rating, the caller's review and the other reviews.
 */
package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class CourseReviews {
	public String courseName;
	public String ownerId;
	public String ownerName;
	public float averageRating;
	public Review myReview;
	public List reviews;

}
