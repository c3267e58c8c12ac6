/*
 * Identifies each animation step type; its ordinal is the "kind" value that steps write to JSON.
 */
package net.aldaro.mini_golfoid.course.animation;

public enum StepKind {
TRANSLATION,
ROTATION,
SCALE,
FIXED_MATRIX
}
