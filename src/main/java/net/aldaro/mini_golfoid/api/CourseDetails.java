package net.aldaro.mini_golfoid.api;

/**
 * Plain mutable course metadata, including the owner and the counters.
 */
public class CourseDetails
{
	public long id;
	public String name;
	public long createdAt;
	public int downloads;
	public int plays;
	public int price;
	public String ownerKey;
	public String ownerName;
	public String comment;
}
