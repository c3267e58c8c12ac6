/*
 * Sound effects the game can play, each pairing a slot number with a raw audio resource.
 */
package net.aldaro.mini_golfoid.sound;

import net.aldaro.mini_golfoid_free.R;

public enum SoundEffect {
    WALL_1 (0, R.raw.collision_wall_1),
    WALL_2 (1, R.raw.collision_wall_2),
    WALL_3 (2, R.raw.collision_wall_3),
    WALL_4 (3, R.raw.collision_wall_4),
    WALL_5 (4, R.raw.collision_wall_5),
    WALL_6 (5, R.raw.collision_wall_6),
    WATER (6, R.raw.water),
    TARGET_REACHED (7, R.raw.target_reached),
    STROKE_1 (8, R.raw.stroke_1),
    STROKE_2 (9, R.raw.stroke_2),
    STROKE_3 (10, R.raw.stroke_3),
    STROKE_4 (11, R.raw.stroke_4),
    DECEPTION (12, R.raw.deception),
    TELEPORTATION (13, R.raw.teleportation),
    APPLAUSE_1 (14, R.raw.applause_1),
    APPLAUSE_2 (15, R.raw.applause_2),
    APPLAUSE_3 (16, R.raw.applause_3),
    APPLAUSE_4 (17, R.raw.applause_4),
    APPLAUSE_5 (18, R.raw.applause_5),
    ELASTIC (19, R.raw.elastic),
    BALL_OUT (20, R.raw.ball_out),

    ;

    /**
     * Index into SoundManager's soundIds array, which is sized by the number of constants, so ids
     * must be unique and run from 0 to that count minus one; here they follow declaration order, 0
     * to 20.
     */
    int id;
    int resId;

    SoundEffect(int id, int resId) {
        this.id = id;
        this.resId = resId;
    }
}
