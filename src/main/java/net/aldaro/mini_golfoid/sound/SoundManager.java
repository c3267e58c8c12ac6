/*
 * Plays short sound effects through a SoundPool. The constructor reads the sound preference and
 * fixes a playback volume. loadSounds builds the pool and loads every SoundEffect, and play makes
 * sound only once a pool exists and sounds are enabled. release frees the pool.
 */
package net.aldaro.mini_golfoid.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

public class SoundManager {
    protected SharedPreferences preferences;
    protected SoundPool soundPool;
    protected int[] soundIds;
    protected boolean enabled;
    protected float volume;

    public SoundManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        reloadPreferences();

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamType = AudioManager.STREAM_MUSIC;
        int currentVolume = audioManager.getStreamVolume(streamType);
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        // The volume is the music stream's level at construction as a fraction, for example 7 of
        // 15 gives about 0.47, and it is not updated later.
        volume = (float) currentVolume / maxVolume;
    }

     public void reloadPreferences() {
        // Sounds are on when the preference has never been set.
        enabled = preferences.getBoolean("game_enable_sounds", true); 
    }

    public void loadSounds(Context context, LoadListener listener) {
        // At most four streams play at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

        SoundEffect[] soundEffects = SoundEffect.values();
        final int n = soundEffects.length;
        soundIds = new int[n];

        // load sounds
        for (SoundEffect sf : soundEffects) {
            soundIds[sf.id] = soundPool.load(context, sf.resId, 1);
            // step runs from 0 to n-1, so the last report is n-1 out of n.
            listener.onProgress(sf.id, n);
        }
    }

    public void play(SoundEffect soundEffect) {
        if(soundPool != null && enabled) {
            // Priority 1, no loop, normal rate.
            soundPool.play(soundIds[soundEffect.id], volume, volume, 1, 0, 1f);
        }
    }

    public boolean isLoaded() {
        return soundPool != null;
    }

    public void release() {
        if(soundPool != null) {
            for(SoundEffect sfx : SoundEffect.values()) soundPool.unload(soundIds[sfx.id]);
            soundPool.release();
            // Nulling the pool makes a repeated release do nothing, and turns play into a
            // no-op.
            soundPool = null;
        }
    }
}
