package net.aldaro.mini_golfoid.api;

import java.util.Date;

public class UserAchievement {
	public String text;
	public int code;
	public Date sentAt;
}
