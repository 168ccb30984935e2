package com.elnetia.android.activity.oddsformat

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The odds formats offered and the chosen one, kept in the app's preferences (decimal until one is chosen). */
class OddsFormatViewModel(application: Application) : AndroidViewModel(application) {
    private val prefs = application.getSharedPreferences("odds_format", Context.MODE_PRIVATE)

    val formats = listOf("Decimal", "Fractional", "American")

    private val _selected = MutableStateFlow(prefs.getString("odds_format", formats[0])!!)
    val selected: StateFlow<String> = _selected.asStateFlow()

    fun select(format: String) {
        prefs.edit().putString("odds_format", format).apply()
        _selected.value = format
    }
}
