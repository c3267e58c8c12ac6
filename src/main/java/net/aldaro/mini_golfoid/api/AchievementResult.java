package net.aldaro.mini_golfoid.api;

import java.util.List;

/**
 * Coins won and left, rank and achievements. It can only be built inside the package.
 */
public final class AchievementResult {
	public int coinsWon;
	public int coinsLeft;
	public int rank;
	public List achievements;

	AchievementResult(int coinsWon, int coinsLeft, int rank, List achievements) {
		this.coinsWon = coinsWon;
		this.coinsLeft = coinsLeft;
		this.rank = rank;
		this.achievements = achievements;
	}
}
