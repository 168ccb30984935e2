/*
 * Contract for playing a sound by numeric id and stopping playback.
 */
package com.velravio.roulette.sound;

public interface SoundEffect {
    void play(int audioId);

    void stop();
}
