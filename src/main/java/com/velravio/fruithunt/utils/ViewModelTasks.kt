package com.velravio.fruithunt.utils

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.viewmodels.SoundViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs the block in the view model's scope off the main thread. */
fun ViewModel.perform(block: suspend () -> Unit) {
    viewModelScope.launch(Dispatchers.Default) { block() }
}

/** Runs the block in the view model's scope on the main thread, where views may be touched. */
fun ViewModel.render(block: suspend () -> Unit) {
    viewModelScope.launch(Dispatchers.Main) { block() }
}

/** Runs the block on the main thread after the delay (one second unless given). */
fun ViewModel.performAfterDelay(delayMillis: Long = 1000L, block: suspend () -> Unit) {
    viewModelScope.launch(Dispatchers.Main) {
        delay(delayMillis)
        block()
    }
}

/** Runs the UI block on the main thread after the delay. */
fun ViewModel.performAfterDelayOnUI(delayMillis: Long, block: () -> Unit) {
    viewModelScope.launch(Dispatchers.Main) {
        delay(delayMillis)
        block()
    }
}

/** Runs the block, swallowing what it throws (a view torn down under an animation). */
fun safeCall(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** Plays the named game sound; a missing name plays nothing. */
fun playSound(soundViewModel: SoundViewModel?, soundName: String?) {
    if (soundViewModel == null || soundName == null) return
    safeCall { soundViewModel.play(soundName) }
}

private val lastPlayed = HashMap<String, Long>()

/** Plays the named sound at most once in each interval, so a repeating event does not stack it. */
fun playReducedSound(soundViewModel: SoundViewModel?, soundName: String, intervalMillis: Long) {
    val now = SystemClock.elapsedRealtime()
    val last = lastPlayed[soundName]
    if (last != null && now - last < intervalMillis) return
    lastPlayed[soundName] = now
    playSound(soundViewModel, soundName)
}
