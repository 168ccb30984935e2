package com.dorrimex.android.tallevik.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The tag page's argument: the tag whose articles it lists (the news rows pass it as "tagId"). */
data class SportyTagNewsFragmentArgs(val articleId: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SportyTagNewsFragmentArgs =
            SportyTagNewsFragmentArgs(bundle.getString("tagId") ?: bundle.getString("articleId").orEmpty())
    }
}
