package net.aldaro.mini_golfoid.api;

import java.util.Date;

/**
 * For the caller's own review, only rating and comment are filled. userName, id and date stay
 * null.
 */
public class Review {
	public float rating;
	public String comment;
	public String userName;
	public String id;
	public Date date;
}
