/*
 * Wraps a single odds format string for a request.
 */
package com.dorrimex.android.core.model.oddsformat

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class.
 */
@Keep
data class OddsFormatRequest(val oddsFormat: String)
