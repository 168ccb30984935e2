/*
 * Holds the navigation argument for the video detail screen, read from a Bundle, with articleId
 * defaulting to "0".
 */
package com.dorrimex.android.tallevik.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class TalleVikVideoDetailFragmentArgs(
    val articleId: String = "0"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TalleVikVideoDetailFragmentArgs {
            // Set before any value is read, so bundle contents load with this class's loader.
            bundle.classLoader = TalleVikVideoDetailFragmentArgs::class.java.classLoader
            // A missing key falls back to "0", but a key that is present with a null value throws.
            val articleId = if (bundle.containsKey("articleId")) {
                bundle.getString("articleId") ?: throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
            } else {
                "0"
            }
            return TalleVikVideoDetailFragmentArgs(articleId)
        }
    }
}
