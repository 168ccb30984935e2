/*
 * Plays the game's sound effects and a looping ambiance track through one SoundPool. The
 * constructor loads every listed id from SoundResources into the pool and keeps each id's load
 * result in streamIds. Each public play method maps a game event to one or more ids and passes
 * them to playSound. playingStreams records the ambiance stream so it is not started twice and can
 * later be stopped by stopSound. When soundEnabled is false nothing is loaded and every call is
 * silent.
 */
package app.sound2

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import logging.Logger
import app.sound.SoundResources
import java.io.FileInputStream

class SoundPlayer2(context: Context, private val soundEnabled: Boolean) : SoundPlayer {
    companion object {
        // sound ids
        private val SOUND_IDS = intArrayOf(
            100,   // ambiance
            101,   // bet chip selected
            111,
            112,
            113,
            114,
            115,
            116,
            117,
            118,   // celebration
            119,   // button pressed
            120    // window popped
        )
        /**
         * The ids are grouped so that one of the variants can be picked at random on each play.
         */
        private val BALL_KICKED_IDS = intArrayOf(102, 103, 104)
        private val WHISTLE_IDS = intArrayOf(105, 106, 107)
        private val CROWD_IDS = intArrayOf(108, 109, 110)
    }

    private var soundPool: SoundPool? = null
    /**
     * Maps each sound id to the id that SoundPool.load returned for it. An id whose file is
     * missing or failed to load has no entry, so playing it does nothing.
     */
    private val streamIds = mutableMapOf<Int, Int>()
    /**
     * Maps a sound id to the stream it is playing, filled only for playOnce calls; an entry blocks
     * replaying that id until stopSound removes it.
     */
    private val playingStreams = mutableMapOf<Int, Int>()

    init {
        loadSounds(context)
    }

    private fun loadSounds(context: Context) {
        soundPool?.release()
        // With sound disabled the pool stays null and streamIds stays empty.
        if (soundEnabled) {
            val attrs = AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
            // At most four streams play at the same time.
            val pool = SoundPool.Builder()
                .setAudioAttributes(attrs)
                .setMaxStreams(4).build()
            // All 21 ids are loaded up front so that later plays need no file access.
            val ids = SOUND_IDS + BALL_KICKED_IDS + WHISTLE_IDS + CROWD_IDS
            ids.forEach { id ->
                SoundResources.getSoundFile(context, id)?.also { file ->
                    try {
                        // use closes the input stream after load; the whole file, from offset 0 to
                        // its length, is loaded at priority 1.
                        val streamId = FileInputStream(file).use { pool.load(it.fd, 0, file.length(), 1) }
                        streamIds[id] = streamId
                        Logger.tag("FF_COMMON").info("load sound, id: $id")
                    } catch (e: Exception) {
                        // A failure for one id is logged and skipped, so the remaining ids still
                        // load.
                        Logger.tag("FF_COMMON").error(e, "unable to load sound, id: $id")
                    }
                }
            }
            soundPool = pool
        }
    }

    /**
     * loop repeats the sound until it is stopped, and playOnce skips the call while the id is
     * still in playingStreams. For example, calling playAmbiance twice starts one looping stream,
     * because the second call is turned away by the guard.
     */
    private fun playSound(soundId: Int, loop: Boolean = false, playOnce: Boolean = false) {
        if (soundEnabled && !(playOnce && playingStreams.containsKey(soundId))) {
            streamIds[soundId]?.also { streamId ->
                try {
                    // A loop count of -1 repeats forever and 0 plays once; a null pool yields 0,
                    // the same value SoundPool returns when play fails.
                    val playStreamId = soundPool?.play(streamId, 1f, 1f, 0, if (loop) -1 else 0, 1f) ?: 0
                    // Only a positive stream id is recorded, so a start that failed can be tried
                    // again.
                    if (playOnce && playStreamId > 0) {
                        playingStreams[soundId] = playStreamId
                    }
                } catch (e: Exception) {
                    Logger.tag("FF_COMMON").error(e, "unable to play the sound, id: $soundId")
                }
            }
        }
    }

    private fun stopSound(soundId: Int) {
        // The entry is removed before stop is called, so a later playOnce call can start the sound
        // again even if stop throws.
        playingStreams.remove(soundId)?.also { streamId ->
            try {
                soundPool?.stop(streamId)
            } catch (e: Exception) {
                Logger.tag("FF_COMMON").error(e, "unable to stop the sound, id: $soundId")
            }
        }
    }

    override fun playAmbiance() {
        playSound(100, loop = true, playOnce = true)
    }

    override fun stopAmbiance() {
        stopSound(100)
    }

    override fun playBetChipSelected() {
        playSound(101)
    }

    /**
     * Types 10 and 11 each start two ids at once and share 117. Types 23 and 20 pick a random
     * variant, and any other type plays nothing.
     */
    override fun playHitSound(type: Int) {
        when (type) {
            10 -> {
                playSound(111)
                playSound(117)
            }
            11 -> {
                playSound(112)
                playSound(117)
            }
            23 -> playSound(WHISTLE_IDS.random())   // select random whistle sound
            22 -> playSound(113)
            21 -> playSound(114)
            50 -> playSound(115)
            51 -> playSound(116)
            20 -> playSound(CROWD_IDS.random())   // select random crowd sound
        }
    }

    override fun playBallKicked() {
        playSound(BALL_KICKED_IDS.random()) // select random ball sound
    }

    override fun playCelebration() {
        playSound(118)
    }

    override fun playButtonPressed() {
        playSound(119)
    }

    override fun playWindowPop() {
        playSound(120)
    }
}
