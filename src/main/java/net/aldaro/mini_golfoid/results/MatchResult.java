/*
 * Four match outcomes; unlike RoundResult, it also has a PENDING state.
 */
package net.aldaro.mini_golfoid.results;

public enum MatchResult {
    WON,
    LOST,
    CANCELED,
    PENDING
}
