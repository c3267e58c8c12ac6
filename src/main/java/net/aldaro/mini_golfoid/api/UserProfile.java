/*
 * Built only within the api package; its public fields stay mutable, so screens can update coins
 * locally.
 */
package net.aldaro.mini_golfoid.api;

/**
 * The player's name, email and coin balance from get_user_infos.
 */
public final class UserProfile {
	public String name;
	public String email;
	public int coins;

	UserProfile(String name, String email, int coins) {
		this.name = name;
		this.email = email;
		this.coins = coins;
	}
}
