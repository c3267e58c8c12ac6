/*
 * Reply object with public fields, built only inside the api package; achievements is a raw
 * ArrayList whose element type is set by the code that fills it.
 */
package net.aldaro.mini_golfoid.api;

import java.util.ArrayList;

/**
 * Answer to create_challenge: success, the balance left, the coins won and the achievements.
 */
public final class CreateChallengeResult {
	public boolean success;
	public int coinsLeft;
	public int coinsEarned;
	public ArrayList achievements;

	CreateChallengeResult(boolean success, int coinsLeft, int coinsEarned, ArrayList achievements) {
		this.success = success;
		this.coinsLeft = coinsLeft;
		this.coinsEarned = coinsEarned;
		this.achievements = achievements;
	}
}
