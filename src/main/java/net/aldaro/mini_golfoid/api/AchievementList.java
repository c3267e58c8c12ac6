/*
 * Wraps a raw list of items; only package code can build it.
 */
package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class AchievementList {
	public List items;

	AchievementList(List items) {
		this.items = items;
	}
}
