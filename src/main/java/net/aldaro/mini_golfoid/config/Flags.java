/*
 * Holds two static settings: a default name that is null, and an enabled switch that starts true
 * and can be changed.
 */
package net.aldaro.mini_golfoid.config;

public final class Flags {
	public static final String defaultName = null;
	public static boolean enabled = true;
}
