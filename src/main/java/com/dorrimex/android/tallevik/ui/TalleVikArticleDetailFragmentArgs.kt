/*
 * Holds the article id for the article detail screen and rebuilds it from a navigation argument
 * Bundle, using "0" when the key is missing.
 */
package com.dorrimex.android.tallevik.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class TalleVikArticleDetailFragmentArgs(
    val articleId: String = "0"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TalleVikArticleDetailFragmentArgs {
            // The bundle gets this class's loader before any value is read from it.
            bundle.classLoader = TalleVikArticleDetailFragmentArgs::class.java.classLoader
            val __articleId : String?
            if (bundle.containsKey("articleId")) {
                __articleId = bundle.getString("articleId")
                // A key that is present but holds null is rejected. Only a missing key falls back
                // to "0".
                if (__articleId == null) {
                    throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __articleId = "0"
            }
            return TalleVikArticleDetailFragmentArgs(
                articleId= __articleId
            )
        }
    }
}
