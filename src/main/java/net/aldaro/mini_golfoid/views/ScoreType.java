/*
 * Selects whether stroke totals or duration totals are plotted.
 */
package net.aldaro.mini_golfoid.views;

/**
 * The value ScoreGraphView plots for each round.
 */
public enum ScoreType {
    TOTAL_STROKES, TOTAL_DURATION
}
