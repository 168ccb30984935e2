/*
 * Manages one game's sound effects and looping music over a single SoundPool. The usual order is
 * downloadAllSoundFiles, then loadSoundsInSoundPool, then playSound by key. The download blocks on
 * the network, so it must run off the main thread; the load takes whatever was stored. clearAll
 * undoes the loading so the sequence can run again. All methods share the caller's map of
 * SoundFile entries, updating each entry's loaded flag, pool id and last stream, and the on,
 * musicOn and paused flags decide whether a play goes through.
 */
package com.velravio.commons.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.velravio.sglibrary.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A game's sounds: the files the game names (by key) are fetched once into the app's files
 * (sg_sounds/&lt;game&gt;/), loaded into a SoundPool and played by key while sound (effects) or music
 * (the looping background) is on.
 */
public class SGSoundPool {
    /** Which sound list a file came from. */
    public enum SoundFileCategory { COMMON, REDBLACK, RUSH, Hero, BOTTLE, SPIN2WIN }

    /** A sound: where it is served, its file name, whether it is loaded, its list, its pool id and last stream. */
    public static class SoundFile {
        public String url;
        public String fileName;
        public boolean loaded;
        public SoundFileCategory category;
        /**
         * Meaningful only while loaded is true; it is the id this object's current pool returned.
         */
        public int soundId;
        /**
         * Null until the sound is first played; afterwards only the latest stream is kept.
         */
        public Integer streamId;

        public SoundFile(String url, String fileName, boolean loaded, SoundFileCategory category, int soundId, Integer streamId) {
            this.url = url;
            this.fileName = fileName;
            this.loaded = loaded;
            this.category = category;
            this.soundId = soundId;
            this.streamId = streamId;
        }
    }

    private final Context context;
    private final String gameName;
    private final Map<String, SoundFile> files;
    /**
     * Stream ids of music started through playSound, so that stopping and volume changes can reach
     * them later.
     */
    private final List<Integer> loopingStreams = new ArrayList<>();
    private SoundPool soundPool;
    private boolean on;
    private boolean musicOn;
    private boolean paused;

    public SGSoundPool(Context context, String gameName, HashMap<String, SoundFile> files, boolean on, boolean musicOn) {
        this.context = context.getApplicationContext();
        this.gameName = gameName;
        // The caller's map is kept as is, so the changes made to its entries here are visible to
        // the caller.
        this.files = files;
        this.on = on;
        this.musicOn = musicOn;
    }

    public SGSoundPool(Context context, String gameName, HashMap<String, SoundFile> files, boolean on) {
        this(context, gameName, files, on, false);
    }

    public boolean isOn() { return on; }

    public void setOn(boolean on) { this.on = on; }

    public boolean isMusicOn() { return musicOn; }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
        // Turning music off stops the loops at once; turning it on does not restart them.
        if (!musicOn) stopInfiniteSound();
    }

    public void toggleSound(boolean isSoundOn) { setOn(isSoundOn); }

    private File localFile(SoundFile f) {
        // For example, filesDir/sg_sounds/<gameName>/<fileName>. Download and load both use this
        // path, so they always agree on where a sound lives.
        return new File(new File(new File(context.getFilesDir(), "sg_sounds"), gameName), f.fileName);
    }

    /** Fetches each sound not yet stored; a file that cannot be fetched is left out. */
    public void downloadAllSoundFiles() {
        for (SoundFile f : files.values()) {
            File out = localFile(f);
            // An existing file is never fetched again, and an entry with no url has nothing to
            // fetch.
            if (out.exists() || f.url == null) continue;
            try {
                out.getParentFile().mkdirs();
                HttpURLConnection c = (HttpURLConnection) new URL(f.url).openConnection();
                try {
                    // On a non-200 reply the error stream is closed and the file is skipped; the
                    // finally block still disconnects.
                    if (c.getResponseCode() != 200) {
                        InputStream err = c.getErrorStream();
                        if (err != null) err.close();
                        continue;
                    }
                    try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                    }
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                // Any failure removes the partial file, so the exists() checks here and in loading
                // do not take it for a finished one.
                out.delete();
            }
        }
    }

    /** Loads every stored sound into the pool (made here on the first call). */
    public void loadSoundsInSoundPool() {
        // Created lazily on the first call; at most 8 streams play at once.
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        }
        for (SoundFile f : files.values()) {
            File local = localFile(f);
            // The loaded flag keeps each file from being loaded twice into the same pool.
            if (!f.loaded && local.exists()) {
                f.soundId = soundPool.load(local.getPath(), 1);
                f.loaded = true;
            }
        }
    }

    private boolean isMusic(String key) {
        // Any key containing "music", in any case (for example "bg_music"), loops and obeys
        // musicOn instead of on.
        return key.toLowerCase().contains("music");
    }

    public void playSound(String key) { playSound(key, false); }

    /** Plays the sound of the key: music loops while music is on, an effect plays once while sound is on. */
    public void playSound(String key, boolean onScreenPause) {
        SoundFile f = files.get(key);
        if (onScreenPause || paused || soundPool == null || f == null || !f.loaded) return;
        boolean music = isMusic(key);
        // Music needs musicOn; every other key needs on.
        if (music ? !musicOn : !on) return;
        // A loop value of -1 repeats until stopped, and 0 plays once.
        f.streamId = soundPool.play(f.soundId, 1f, 1f, 1, music ? -1 : 0, 1f);
        if (music) loopingStreams.add(f.streamId);
    }

    public void playBgMusic() {
        playSound(context.getString(R.string.bg_music));
    }

    public void playRushBgSound(String drumRoll, String bgMusic) {
        SoundFile f = files.get(drumRoll);
        // The drum roll plays once, gated by musicOn rather than on. It is not tracked in
        // loopingStreams, so stopRushBgSound stops it through its streamId.
        if (musicOn && soundPool != null && f != null && f.loaded) f.streamId = soundPool.play(f.soundId, 1f, 1f, 1, 0, 1f);
        playSound(bgMusic);
    }

    public void stopRushBgSound(String drumRoll) {
        SoundFile f = files.get(drumRoll);
        if (soundPool != null && f != null && f.streamId != null) soundPool.stop(f.streamId);
        stopInfiniteSound();
    }

    public void stopInfiniteSound() {
        // The list is cleared after stopping, so that setMusicVolume never reaches old ids.
        if (soundPool != null) for (int id : loopingStreams) soundPool.stop(id);
        loopingStreams.clear();
    }

    /** The playing music's volume (0 to 1), e.g. lowered while a wheel turns. */
    public void setMusicVolume(float volume) {
        // Only tracked music streams change; a stream started later plays at full volume 1.
        if (soundPool != null) for (int id : loopingStreams) soundPool.setVolume(id, volume, volume);
    }

    public void stopAllSounds() {
        if (soundPool == null) return;
        // Stops each file's latest stream; loopingStreams is then emptied.
        for (SoundFile f : files.values()) if (f.streamId != null) soundPool.stop(f.streamId);
        loopingStreams.clear();
    }

    public void pauseSoundPool() {
        // Besides pausing active streams, the flag makes playSound refuse new plays until
        // resumeSoundPool.
        paused = true;
        if (soundPool != null) soundPool.autoPause();
    }

    public void resumeSoundPool() {
        paused = false;
        if (soundPool != null) soundPool.autoResume();
    }

    public void clearAll() {
        if (soundPool != null) soundPool.release();
        soundPool = null;
        loopingStreams.clear();
        // The old pool ids died with the released pool, so every file is marked unloaded. The next
        // loadSoundsInSoundPool then builds a new pool and loads every file again.
        for (SoundFile f : files.values()) f.loaded = false;
    }
}
