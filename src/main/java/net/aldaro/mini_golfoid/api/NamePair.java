package net.aldaro.mini_golfoid.api;

/**
 * Mutable holder of a name and its display name.
 */
public class NamePair {
	public String name;
	public String displayName;

	public NamePair(String name, String displayName) {
		super();
		this.name = name;
		this.displayName = displayName;
	}
}
