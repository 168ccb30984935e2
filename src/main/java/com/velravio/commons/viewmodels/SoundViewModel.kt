/*
 * Holds a sound pool across configuration changes and forwards play, stop, volume and toggle calls
 * to it, ignoring most of them until a manager exists. setSoundManagerWithCallBack or
 * setSoundManager must run first; either one stores the manager and starts loadSounds. loadSounds
 * downloads files only when sound or music is on, loads them into the pool, then sets soundLoaded
 * and invokes the saved callback. The soundLoaded and downloadingInProgress flags decide whether a
 * caller gets its callback at once or has it stored for the running load.
 */
package com.velravio.commons.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.utils.SGSoundPool
import kotlinx.coroutines.launch

class SoundViewModel : ViewModel() {

    var callback: () -> Unit = {}
    var soundLoaded = false
    var downloadingInProgress = false
    var onScreenPause = false
    lateinit var mSoundManager: SGSoundPool

    override fun onCleared() {
        super.onCleared()
        if (::mSoundManager.isInitialized) {
            mSoundManager.clearAll()
        }
    }

    /**
     * Unlike the other methods, this one has no initialization check, so it must come after
     * setSoundManager.
     */
    fun setScreenPause(isPause: Boolean = false) {
        onScreenPause = isPause
        if (isPause) {
            mSoundManager.pauseSoundPool()
        } else {
            mSoundManager.resumeSoundPool()
        }
    }

    fun play(soundName: String) {
        if (::mSoundManager.isInitialized) {
            // The pause flag goes along with each play so that the manager knows whether the
            // screen is paused.
            mSoundManager.playSound(soundName, onScreenPause)
        }
    }

    fun playRushBgSound(drumRoll: String, carMoving: String) {
        if (::mSoundManager.isInitialized) {
            mSoundManager.playRushBgSound(drumRoll, carMoving)
        }
    }

    /** The game the sounds belong to. */
    private var soundsGameName: String = ""

    fun setGameName(name: String) {
        soundsGameName = name
    }

    /** The background music turned down (while a wheel turns) and back up. */
    fun dimBgMusic() {
        if (::mSoundManager.isInitialized) mSoundManager.setMusicVolume(0.3f)
    }

    fun brightenBgMusic() {
        if (::mSoundManager.isInitialized) mSoundManager.setMusicVolume(1f)
    }

    fun stopAllSounds(){
        // Any exception from stopping is swallowed.
        try{
            if (::mSoundManager.isInitialized) {
                mSoundManager.stopAllSounds()
            }
        } catch (e: Exception){
        }
    }

    fun stopRushBgSound(drumRoll: String) {
        if (::mSoundManager.isInitialized) {
            mSoundManager.stopRushBgSound(drumRoll)
        }
    }

    fun stopInfiniteSound() {
        if (::mSoundManager.isInitialized) {
            mSoundManager.stopInfiniteSound()
        }
    }

    fun toggleSound(isSoundOn: Boolean) {
        if (::mSoundManager.isInitialized) {
            // The click is played only when turning sound on. The loadSounds that follows may now
            // download files and invokes the stored callback again.
            if (isSoundOn) {
                mSoundManager.playSound("soundToggle")
            }
            mSoundManager.toggleSound(isSoundOn)
            loadSounds()
        }
    }

    fun toggleSoundWithMute(isSoundOn: Boolean) {
        if (::mSoundManager.isInitialized) {
            mSoundManager.toggleSound(isSoundOn)
            loadSounds()
        }
    }

    fun toggleMusic(isSoundOn: Boolean) {
        if (::mSoundManager.isInitialized) {
            if (isSoundOn) {
                mSoundManager.playSound("soundToggle")
            }
            mSoundManager.setMusicOn(isSoundOn)
            loadSounds()
        }
    }

    fun loadSounds() {
        // viewModelScope runs on the main dispatcher, so the callback runs there and the coroutine
        // is cancelled when the view model is cleared.
        viewModelScope.launch {
            if (mSoundManager.isOn() || mSoundManager.isMusicOn()) {
                mSoundManager.downloadAllSoundFiles()
            }
            mSoundManager.loadSoundsInSoundPool()
            soundLoaded = true
            downloadingInProgress = false
            callback.invoke()
        }
    }

    fun setSoundManagerWithCallBack(soundManager: SGSoundPool, callback: () -> Unit) {
        // If sounds are already loaded, the callback runs now and the new manager is ignored. If
        // no load is running, the new manager is adopted and loading starts. While a load runs,
        // only the callback is replaced, so the previous caller's callback will not be invoked.
        if (soundLoaded) {
            callback.invoke()
        } else if (!downloadingInProgress) {
            setSoundManager(soundManager)
            this.callback = callback
        } else if (downloadingInProgress) {
            this.callback = callback
        }
    }

    fun setSoundManager(soundManager: SGSoundPool, loadSound: Boolean = true) {
        mSoundManager = soundManager
        // The flag is set even when loadSound is false, so later setSoundManagerWithCallBack calls
        // only store their callback until some loadSounds completes.
        downloadingInProgress = true
        if (loadSound) {
            loadSounds()
        }
    }
}
