package com.velravio.chat.views

import kotlinx.coroutines.delay

/** Coroutine do debounce de busca de GIF (500ms). */
suspend fun gifSearchDebounce(
    text: String,
    watcher: GifSearchTextWatcher,
    activity: ChatActivity
) {
    delay(500L)
    // Searches only if no newer text replaced lastText during the 500 ms wait.
    if (text == watcher.lastText && text.isNotEmpty()) {
        activity.gifViewModel.searchGif(text)
    }
    if (text.isEmpty()) {
        activity.gifViewModel.getTrending()
    }
}
