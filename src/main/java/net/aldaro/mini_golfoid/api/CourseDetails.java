package net.aldaro.mini_golfoid.api;

/**
 * Plain mutable closed tournament row: course, end date and the three places with their prizes.
 */
public class CourseDetails
{
	public long id;
	public String courseName;
	public long endDate;
	public String prize1Name;
	public String prize2Name;
	public String prize3Name;
	public int prize1Coins;
	public int prize2Coins;
	public int prize3Coins;
}
