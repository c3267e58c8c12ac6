package net.aldaro.mini_golfoid.api;

import java.util.List;

/**
 * items is a raw List. Its element type is whatever the builder puts in.
 */
public final class ListResult {
	public int total;
	public List items;

	ListResult(int total, List items) {
		this.total = total;
		this.items = items;
	}

}
