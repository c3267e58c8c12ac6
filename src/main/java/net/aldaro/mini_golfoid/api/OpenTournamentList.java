package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class OpenTournamentList {
	public List items;

	/**
	 * Stores the given list itself, not a copy.
	 */
	OpenTournamentList(List items) {
		this.items = items;
	}
}
