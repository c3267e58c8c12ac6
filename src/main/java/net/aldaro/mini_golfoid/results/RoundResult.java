/*
 * Three round outcomes, with no pending state, unlike MatchResult.
 */
package net.aldaro.mini_golfoid.results;

public enum RoundResult {
    WON,
    LOST,
    CANCELED
}
