/*
 * Chooses how a step continues past its duration: restart from the beginning, or play backwards on
 * every odd cycle.
 */
package net.aldaro.mini_golfoid.course.animation;

public enum CycleMode {
REPEAT,
MIRROR
}
