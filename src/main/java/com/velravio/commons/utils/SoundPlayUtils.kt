package com.velravio.commons.utils

import android.content.Context
import android.content.SharedPreferences
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R

/**
 * The sounds of a game that has no pool of its own in the host (even-odd): builds the pool from
 * the game's sound lists and the saved sound/music settings and hands it to the shared view model.
 */
class SoundPlayUtils(val soundViewModel: SoundViewModel, private val gameDetails: GameDetails, private val preferences: SharedPreferences?) {

    fun initiateWithMusic(context: Context?, playMusic: Boolean = true) {
        context ?: return
        val files = HashMap<String, SGSoundPool.SoundFile>()
        gameDetails.gameSounds?.forEach {
            files[SoundFileName(context).setsoundFileName(it)] =
                SGSoundPool.SoundFile(it, it.substringAfterLast("/"), false, SGSoundPool.SoundFileCategory.COMMON, -1, null)
        }
        gameDetails.commonSounds?.forEach {
            files[SoundFileName(context).setsoundFileName(it)] =
                SGSoundPool.SoundFile(it, it.substringAfter("common/"), false, SGSoundPool.SoundFileCategory.COMMON, -1, null)
        }
        val pool = SGSoundPool(context, gameDetails.name?.lowercase() ?: "", files,
            preferences?.getBoolean("EVEN_ODD_SOUND", true) != false, preferences?.getBoolean("EVEN_ODD_MUSIC", true) != false)
        soundViewModel.setSoundManagerWithCallBack(pool) {
            if (playMusic) soundViewModel.play(context.getString(R.string.bg_music))
        }
    }

    fun stopBackgroundMusic() {
        soundViewModel.stopInfiniteSound()
    }
}
