/*
 * Wraps a raw items list; only package code can build it.
 */
package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class ReviewList {
	public List items;

	ReviewList(List items) {
		this.items = items;
	}

}
