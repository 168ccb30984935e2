package com.velravio.commons.components

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.utils.ImageLoader
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.utils.SoundFileName
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.lobby.remote.models.GameDetails

/**
 * A game's loading meter over its screen. It counts the loading up to 100 and posts each new value
 * to [liveData]: the CMS texts and the game's pictures fill it to 92 (each picture one
 * [setProgressForApi] share), then each of the game's first calls adds its steps up to 100.
 * It also builds the game's sound pool and starts its music.
 */
class ProgressMeterComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private var animator: ObjectAnimator? = null
    private var progress = 0
    private var progressForApi = 0
    private var soundManager: SGSoundPool? = null
    val liveData = MutableLiveData<Int>()

    init {
        setBackgroundColor(Color.rgb(13, 53, 37))
        isClickable = true
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** The share of the meter each picture fills. */
    fun setProgressForApi(share: Int) {
        progressForApi = share
    }

    fun setCurrentProgress(value: Int) {
        progress = value
        bar.progress = value
    }

    fun progressInitilization() {
        stopTimer()
        setCurrentProgress(0)
    }

    fun updateProgressBar(value: Int) {
        moveTo(value)
    }

    fun updateTimeByProgress(steps: Int) {
        moveTo(progress + steps)
    }

    /** Stops the bar's run to its last value. */
    fun stopTimer() {
        animator?.cancel()
    }

    private fun moveTo(value: Int) {
        val target = value.coerceIn(0, 100)
        if (target == progress) return
        progress = target
        stopTimer()
        animator = ObjectAnimator.ofInt(bar, "progress", bar.progress, target).setDuration(150L).also { it.start() }
        liveData.value = target
    }

    fun callCMSAPI(cmsViewModel: CMSViewModel, tags: ArrayList<String>, gameKey: String, language: String) {
        cmsViewModel.getCMSPages(context, tags)
    }

    /** The game's own picture (by its slug); it fills one share. */
    fun imageDownload(context: Context, gameSlug: String) {
        ImageLoader.loadGenericImage(context, gameSlug.replace('-', '_'))
        moveTo(progress + progressForApi)
    }

    /** The game's pictures by name, each one share; once all are in, the meter stands at 92. */
    fun imageDownloadGenericBy(activity: Activity, imageNames: Array<String>, gameName: String, refresh: Boolean) {
        imageNames.forEach {
            ImageLoader.loadGenericImage(activity, it)
            moveTo(minOf(progress + progressForApi, 91))
        }
        moveTo(92)
    }

    /** Builds the game's sound pool from its sound files (game sounds under [folder], then common ones). */
    fun setSoundManager(
        folder: String, gameName: String, isSoundOn: Boolean?, isMusicOn: Boolean?,
        category: SGSoundPool.SoundFileCategory, gameDetails: GameDetails?, context: Context
    ) {
        val files = HashMap<String, SGSoundPool.SoundFile>()
        gameDetails?.gameSounds?.forEach {
            files[SoundFileName(context).setsoundFileName(it)] =
                SGSoundPool.SoundFile(it, it.substringAfter(folder), false, category, -1, null)
        }
        gameDetails?.commonSounds?.forEach {
            files[SoundFileName(context).setsoundFileName(it)] =
                SGSoundPool.SoundFile(it, it.substringAfter("common/"), false, SGSoundPool.SoundFileCategory.COMMON, -1, null)
        }
        soundManager = SGSoundPool(context, gameName.lowercase(), files, isSoundOn ?: true, isMusicOn ?: true)
    }

    fun loadSound(soundViewModel: SoundViewModel) {
        soundManager?.let { soundViewModel.setSoundManager(it) }
    }

    /** Plays the background music [musicKey] once the sounds are in, unless music is off. */
    fun playSound(soundViewModel: SoundViewModel, isMusicOn: Boolean?, musicKey: String) {
        if (isMusicOn == false) return
        soundManager?.setMusicOn(true)
        soundManager?.let { soundViewModel.setSoundManagerWithCallBack(it) { soundViewModel.play(musicKey) } }
    }

    /** Music switched back on: the pool is built again with the settings and the music started. */
    fun playMusic(
        folder: String, gameName: String, isSoundOn: Boolean?, category: SGSoundPool.SoundFileCategory,
        gameDetails: GameDetails?, context: Context, soundViewModel: SoundViewModel, isMusicOn: Boolean?, musicKey: String
    ) {
        soundManager?.setMusicOn(isMusicOn ?: true)
        soundManager?.setOn(isSoundOn ?: true)
        playSound(soundViewModel, isMusicOn, musicKey)
    }

    fun stopSound(soundViewModel: SoundViewModel) {
        soundViewModel.stopInfiniteSound()
    }
}
