package net.aldaro.mini_golfoid.api;

import java.util.List;

/**
 * records is a raw List. Its element type is whatever the builder puts in.
 */
public final class ListResult {
	public int offset;
	public List records;

	ListResult(int offset, List records) {
		this.offset = offset;
		this.records = records;
	}

}
