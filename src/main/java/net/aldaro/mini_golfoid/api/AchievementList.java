package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class AchievementList {
	public List achievements;

	/**
	 * Stores the given list itself, not a copy.
	 */
	AchievementList(List achievements) {
		this.achievements = achievements;
	}
}
