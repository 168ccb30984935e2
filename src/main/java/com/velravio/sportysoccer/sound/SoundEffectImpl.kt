/*
 * Plays the game's sound effects through one SoundPool, which is built at construction and only
 * when sounds are enabled. Construction walks every id in the four companion arrays and asks
 * SportySoccerOnlineSoundRes for the matching local file. Each file that opens is loaded, and its
 * app id is mapped to the pool's sound id in loadedSoundIds. Every public play method goes through
 * playSound, which silently does nothing when sounds are disabled or the id never loaded. Looping
 * ambiance is the one tracked stream: playAmbiance records its stream id so repeat calls are
 * ignored until stopAmbiance removes and stops it.
 */
package com.velravio.sportysoccer.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import logging.Logger
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_AMBIANCE
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_BET_CHIP_SELECTED
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_BUTTON_PRESSED
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_CELEBRATION
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_COIN
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_FRAME_EDGE
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_FRAME_NET
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_GOALKEEPER_1
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_GOALKEEPER_2
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_GOALKEEPER_3
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_LIGHTNING
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_NOTHING_1
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_NOTHING_2
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_NOTHING_3
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_TARGET_CENTER
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_TARGET_EDGE
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_HIT_UFO
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_SHOOT_1
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_SHOOT_2
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_SHOOT_3
import com.velravio.sportysoccer.utill.SportySoccerOnlineSoundRes.SOUND_WINDOW_POP
import java.io.FileInputStream

/**
 * enabled is fixed for the object's lifetime; when it is false no pool is built and every play
 * call returns at once.
 */
class SoundEffectImpl(context: Context, private val enabled: Boolean) : SoundEffect {
    private var soundPool: SoundPool? = null
    /**
     * Maps the app's sound constants to the ids SoundPool.load returned; an id whose file could
     * not be opened has no entry, which playSound treats as "skip".
     */
    private val loadedSoundIds = mutableMapOf<Int, Int>()
    /**
     * App sound id to live stream id, filled only for sounds played with track = true, which in
     * this class is only the ambiance.
     */
    private val playingStreams = mutableMapOf<Int, Int>()

    init {
        loadSounds(context)
    }

    private fun loadSounds(context: Context) {
        // Releases any earlier pool first; on the constructor path soundPool is still null, so
        // this does nothing.
        soundPool?.release()
        if (enabled) {
            // Caps simultaneous playback at five streams; looping ambiance plus a kick plus a
            // target hit plus the coin already take four.
            val newSoundPool = SoundPool.Builder()
                .setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
                .setMaxStreams(5)
                .build()

            // The four arrays together hold 21 ids; getSoundFile returns null only for an id with
            // no resource entry, and a File that is returned may still not exist on disk.
            for (id in generalSoundIds + shootSoundIds + missSoundIds + goalkeeperSoundIds) {
                val file = SportySoccerOnlineSoundRes.getSoundFile(context, id)
                if (file != null) {
                    try {
                        // use closes the stream once load returns; the length comes from the File,
                        // so the whole file is handed to the pool.
                        FileInputStream(file).use { inputStream ->
                        loadedSoundIds[id] = newSoundPool.load(
                            /* fileDescriptor = */ inputStream.fd,
                            /* offset = */ 0,
                            /* length = */ file.length(),
                            /* priority = */ 1
                        )
                        Logger.tag("FF_COMMON").debug("load sound, id: $id")
                        }
                    } catch (e: Exception) {
                        // A file that is absent or unreadable throws here, for example
                        // FileNotFoundException; that id simply gets no entry and the loop
                        // continues with the next one.
                        Logger.tag("FF_COMMON").exception(e, "unable to load sound, id: $id")
                    }
                }
            }

            // Assigned only after every load call has been made, so playSound sees either null or
            // the filled pool.
            soundPool = newSoundPool
        }
    }

    private fun playSound(soundId: Int, loop: Boolean = false, track: Boolean = false) {
        if (!enabled) {
            return
        }

        // A tracked sound that already has a stream is not restarted: a second playAmbiance while
        // ambiance loops leaves the first stream running instead of layering another.
        if (track && playingStreams.containsKey(soundId)) {
            return
        }

        val androidId = loadedSoundIds[soundId]
        if (androidId != null) {
            try {
                // A loop value of -1 repeats until stopped and 0 plays once; a null pool falls
                // back to 0, the same value SoundPool returns when play fails.
                val streamId = soundPool?.play(
                    /* soundID = */ androidId,
                    /* leftVolume = */ 1f,
                    /* rightVolume = */ 1f,
                    /* priority = */ 0,
                    /* loop = */ if (loop) -1 else 0,
                    /* rate = */ 1f
                ) ?: 0

                // Only a real stream id above 0 is recorded, so if ambiance failed to start, a
                // later playAmbiance tries again.
                if (track && streamId > 0) {
                    playingStreams[soundId] = streamId
                }
            } catch (e: Exception) {
                Logger.tag("FF_COMMON").exception(e, "unable to play the sound, id: $soundId")
            }
        }
    }

    override fun stopAmbiance() {
        // remove reads and clears the entry in one step, so a second stopAmbiance finds nothing
        // and does nothing.
        playingStreams.remove(SOUND_AMBIANCE)?.let {
            try {
                soundPool?.stop(it)
            } catch (e: Exception) {
                Logger.tag("FF_COMMON").exception(e, "unable to stop the sound, id: $SOUND_AMBIANCE")
            }
        }
    }

    override fun playAmbiance() {
        playSound(SOUND_AMBIANCE, loop = true, track = true)
    }

    override fun playWindowPop() {
        playSound(SOUND_WINDOW_POP)
    }

    override fun playButtonPressed() {
        playSound(SOUND_BUTTON_PRESSED)
    }

    override fun playBetChipSelected() {
        playSound(SOUND_BET_CHIP_SELECTED)
    }

    override fun playBallKicked() {
        // Picks one of the three shot sounds uniformly at random on each kick.
        playSound(shootSoundIds.random())
    }

    override fun playHitSound(result: Int) {
        // Result codes outside these eight cases play nothing; 20 and 23 pick one of three
        // variants at random, and 10 and 11 start two streams at once, a target sound plus the
        // coin.
        when (result) {
            50 -> playSound(SOUND_HIT_LIGHTNING)
            20 -> playSound(goalkeeperSoundIds.random())
            21 -> playSound(SOUND_HIT_FRAME_EDGE)
            22 -> playSound(SOUND_HIT_FRAME_NET)
            23 -> playSound(missSoundIds.random())
            51 -> playSound(SOUND_HIT_UFO)
            10 -> {
                playSound(SOUND_HIT_TARGET_CENTER)
                playSound(SOUND_COIN)
            }
            11 -> {
                playSound(SOUND_HIT_TARGET_EDGE)
                playSound(SOUND_COIN)
            }
        }
    }

    override fun playCelebration() {
        playSound(SOUND_CELEBRATION)
    }

    /**
     * These arrays decide which ids get loaded; a sound constant missing from all of them never
     * gets a pool id, so playing it is silent.
     */
    companion object {
        private val generalSoundIds = intArrayOf(
            SOUND_AMBIANCE,
            SOUND_BET_CHIP_SELECTED,
            SOUND_HIT_TARGET_CENTER,
            SOUND_HIT_TARGET_EDGE,
            SOUND_HIT_FRAME_NET,
            SOUND_HIT_FRAME_EDGE,
            SOUND_HIT_LIGHTNING,
            SOUND_HIT_UFO,
            SOUND_COIN,
            SOUND_CELEBRATION,
            SOUND_BUTTON_PRESSED,
            SOUND_WINDOW_POP
        )
        private val shootSoundIds = intArrayOf(
            SOUND_SHOOT_1,
            SOUND_SHOOT_2,
            SOUND_SHOOT_3,
        )
        private val missSoundIds = intArrayOf(
            SOUND_HIT_NOTHING_1,
            SOUND_HIT_NOTHING_2,
            SOUND_HIT_NOTHING_3
        )
        private val goalkeeperSoundIds = intArrayOf(
            SOUND_HIT_GOALKEEPER_1,
            SOUND_HIT_GOALKEEPER_2,
            SOUND_HIT_GOALKEEPER_3
        )
    }
}
