package net.aldaro.mini_golfoid.api;

import java.util.Date;

/**
 * Unlock date, id and reward, all set through the package-private constructor.
 */
public final class Achievement {
	public Date unlockedAt;
	public int id;
	public int reward;

	Achievement(Date unlockedAt, int id, int reward) {
		this.unlockedAt = unlockedAt;
		this.id = id;
		this.reward = reward;
	}
}
