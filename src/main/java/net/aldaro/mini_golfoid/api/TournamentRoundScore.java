package net.aldaro.mini_golfoid.api;

/**
 * A tournament round's score; checksum is the course id.
 */
public final class TournamentRoundScore {
	final long tournamentKey;
	final int[] strokes;
	final long[] durations;
	final String checksum;

	public TournamentRoundScore(long tournamentKey, int[] strokes, long[] durations, String checksum) {
		this.tournamentKey = tournamentKey;
		this.strokes = strokes;
		this.durations = durations;
		this.checksum = checksum;
	}
}
