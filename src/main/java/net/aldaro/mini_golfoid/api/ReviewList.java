package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class ReviewList {
	public List reviews;

	/**
	 * Stores the given list itself, not a copy.
	 */
	ReviewList(List items) {
		reviews = items;
	}

}
