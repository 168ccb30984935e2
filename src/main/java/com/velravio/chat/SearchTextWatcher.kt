/*
 * Debounces GIF search input, where each distinct trimmed query cancels the pending job and starts
 * one that, after 500 ms, searches or loads trending.
 */
package com.velravio.chat

import com.velravio.chat.views.ChatActivity
import android.text.Editable
import android.text.TextWatcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * waits until the user has settled on their search
 */
class SearchTextWatcher(private val activity: ChatActivity) : TextWatcher {
    /**
     * The latest trimmed query, which a delayed job compares with its captured text so that stale
     * searches are dropped.
     */
    private var searchFor = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val searchText = s.toString().trim()
        // Edits that only change surrounding whitespace, such as "cat" to "cat ", trim to the same
        // text and start no job.
        if (searchText != searchFor) {
            searchFor = searchText
            activity.textChangedJob?.cancel()
            activity.textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                delay(500) // milliseconds
                if (searchText == searchFor && searchText.isNotEmpty()) activity.gifViewModel.searchGif(searchText)
                if (searchText.isEmpty()) activity.gifViewModel.getTrending()
            }
        }
        // Trending is requested on every change while the query is empty, regardless of the
        // debounce.
        if (searchText.isEmpty()) activity.gifViewModel.getTrending()
    }

    override fun afterTextChanged(s: Editable?) {}
}
