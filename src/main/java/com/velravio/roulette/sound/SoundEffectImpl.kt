/*
 * Loads a fixed set of sound resources into one SoundPool when constructed, then plays them by
 * resource id with up to four overlapping streams. play maps a resource id to its pool sample id
 * and records each stream it starts. stop halts every recorded stream and empties the record. A
 * resource whose file is missing or fails to load is skipped, so play does nothing for it.
 */
package com.velravio.roulette.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool

import logging.Logger

import com.velravio.roulette.RouletteOnlineSoundRes

import java.io.FileInputStream

/**
 * 音声をプログラムから再生する機能を提供し、サウンドの重ね合わせ再生を可能にします。
 */
internal class SoundEffectImpl(context: Context) : SoundEffect {
  /** streamId -> id */
  private val playingStreamIds: MutableMap<Int, Int> = mutableMapOf()

  private var soundPool: SoundPool? = null

  /**
   * Maps a resource id to its SoundPool sample id; only resources that loaded have an entry.
   */
  private val soundIds: MutableMap<Int, Int> = mutableMapOf()

  init {
    loadSounds(context = context)
  }

  /** サウンドを読み込みます。 */
  private fun loadSounds(context: Context) {
    soundPool?.release()
    soundPool = SoundPool.Builder()
      .setAudioAttributes(
        AudioAttributes.Builder()
          .setLegacyStreamType(AudioManager.STREAM_MUSIC)
          .build(),
      ).setMaxStreams(4)
      .build().apply {
        soundResIds.forEach { resId ->
          val soundFile = RouletteOnlineSoundRes.getSoundFile(context, resId)
          if (soundFile != null) {
            soundIds[resId] = try {
              // Loads from the file descriptor over the whole file length at priority 1; the input
              // stream is closed once load returns.
              FileInputStream(soundFile).use { load(it.fd, 0, soundFile.length(), 1) }.also {
                Logger.tag("SB_ROULETTE").info("load sound, id: $resId")
              }
            } catch (e: Exception) {
              Logger.tag("SB_ROULETTE").error(e, "unable to load sound, id: $resId")
              // 読み込みに失敗した場合は、スキップします。
              return@forEach
            }
          }
        }
      }
  }

  /**
   * 再生を開始します。
   *
   * @param id RouletteOnlineSoundRes のサウンドIDを指定します。
   */
  override fun play(id: Int) {
    soundIds[id]?.let {
      try {
        // Full volume on both channels, priority 0, no loop, normal rate; a null pool yields 0.
        val streamId = soundPool?.play(it, 1f, 1f, 0, 0, 1f) ?: 0
        Logger.tag("SB_ROULETTE").info("play the sound, id: $id")
        // A stream id of 0 means nothing started, so it is not recorded for stop.
        if (streamId > 0) {
          playingStreamIds[streamId] = id
        }
      } catch (e: Exception) {
        Logger.tag("SB_ROULETTE").error(e, "unable to play the sound, id: $id")
      }
    }
  }

  /**
   * 再生を停止します。
   */
  override fun stop() {
    for (streamId in playingStreamIds.keys) {
      try {
        soundPool?.stop(streamId)
      } catch (e: Exception) {
        Logger.tag("SB_ROULETTE").error(e, "unable to stop the sound")
      }
    }
    // Clears the ids after stopping, so a second stop call finds nothing to stop.
    playingStreamIds.clear()
  }

  companion object {
    /**
     * 読み込み対象のサウンドID
     */
    private val soundResIds: IntArray = intArrayOf(201, 200, 202, 203)
  }
}
