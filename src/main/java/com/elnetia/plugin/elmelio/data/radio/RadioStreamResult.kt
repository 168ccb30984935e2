package com.elnetia.plugin.elmelio.data.radio

/** The outcome of asking for a match's audio channel: its stream URL, or why there is none. */
sealed class RadioStreamResult {
    data class Success(val url: String) : RadioStreamResult()
    data class Failure(val message: String?) : RadioStreamResult()
}
