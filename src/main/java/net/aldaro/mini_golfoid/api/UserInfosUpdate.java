/*
 * Request body carrying a new name and email in package-private fields.
 */
package net.aldaro.mini_golfoid.api;

public class UserInfosUpdate {
	String name;
	String email;
	public UserInfosUpdate(String name, String email) {
		this.name = name;
		this.email = email;
	}
}
