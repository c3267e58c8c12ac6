/*
 * Four constants, BOTTOM, DOWN, UP and TOP, whose ordinals run from 0 to 3 in that order.
 */
package net.aldaro.mini_golfoid.activities;

enum EdgePosition {
    BOTTOM,

    DOWN,

    UP,

    TOP,
}
