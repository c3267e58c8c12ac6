/*
 * Callback for sound loading progress, given the current step and the total count.
 */
package net.aldaro.mini_golfoid.sound;

public interface LoadListener {
    void onProgress(int step, int total);
}
