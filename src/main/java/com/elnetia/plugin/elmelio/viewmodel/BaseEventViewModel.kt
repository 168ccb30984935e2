/*
 * Keeps a per-market choice between button and counter layouts, loaded once from a preference
 * string and written back after every toggle. The map lives in a state flow. The init coroutine
 * parses comma-separated "id:code" pairs into it, getScoreLayoutMode reads the current map, and
 * toggleScoreLayoutMode replaces the map and then stores it again in another coroutine. Reads made
 * before the load finishes see the empty map and so get buttons.
 */
package com.elnetia.plugin.elmelio.viewmodel

import androidx.lifecycle.viewModelScope
import com.elnetia.plugin.elmelio.data.Market
import base.BaseViewModel
import app.datastore.PreferenceDataStore
import app.mibevex.item.DisplayMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.settings2.PrefKey

abstract class BaseEventViewModel(private val dataStore: PreferenceDataStore) : BaseViewModel() {

    /**
     * Keyed by market id; a market with no entry is treated as buttons by both readers.
     */
    private val scoreLayoutModes = MutableStateFlow<Map<String, DisplayMode>>(emptyMap())

    init {
        // read the mode from persist storage
        viewModelScope.launch {
            // For example, "a:2,b:3," splits into "a:2", "b:3" and "", and the filter drops the
            // empty piece left by the trailing comma.
            val modes = dataStore.getString(PrefKey.CORRECT_SCORE_LAYOUT_MODE.value, "")
                .split(",")
                .filter { it.isNotEmpty() }
                .associate {
                    // Each piece needs a colon followed by an integer code, or the split index or
                    // toInt throws inside the coroutine.
                    val item = it.split(":")
                    // If an id appears twice, associate keeps the last pair.
                    item[0] to DisplayMode.fromCode(item[1].toInt())
                }
            scoreLayoutModes.value = modes
        }
    }

    fun getScoreLayoutMode(market: Market): DisplayMode {
        return scoreLayoutModes.value[market.id] ?: DisplayMode.MODE_BUTTONS
    }

    fun toggleScoreLayoutMode(market: Market) {
        // No entry reads as null, which is not counters, so a market's first toggle selects
        // counters.
        val mode = scoreLayoutModes.value[market.id]

        // A fresh copy is assigned so the state flow holds a new map instead of a mutated one.
        scoreLayoutModes.value = scoreLayoutModes.value.toMutableMap().apply {
            val newMode = if (mode == DisplayMode.MODE_COUNTERS) {
                DisplayMode.MODE_BUTTONS
            } else {
                DisplayMode.MODE_COUNTERS
            }
            put(market.id, newMode)
        }

        // write the mode to persist storage
        viewModelScope.launch {
            // Writes every entry as "id:code," with a trailing comma, the same form the init
            // parser reads back.
            val scoreLayoutData = buildString {
                for (item in scoreLayoutModes.value) {
                    append("${item.key}:${item.value.code}")
                    append(",")
                }
            }
            dataStore.putString(PrefKey.CORRECT_SCORE_LAYOUT_MODE.value, scoreLayoutData)
        }
    }


}
