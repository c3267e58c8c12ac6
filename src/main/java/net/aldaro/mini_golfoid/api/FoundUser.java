/*
 * Mutable pair of a user's name and key, both public.
 */
package net.aldaro.mini_golfoid.api;

public final class FoundUser {
    public String name;
    public String key;
}
