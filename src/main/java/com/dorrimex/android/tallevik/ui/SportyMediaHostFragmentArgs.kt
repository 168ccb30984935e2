/*
 * toBundle and fromBundle convert the arguments to and from a Bundle under the same four keys;
 * fromBundle reads missing strings as empty and a missing flag as false.
 */
package com.dorrimex.android.tallevik.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** The hub page's arguments: the link's host (its title), an article to open, and whether both tabs show. */
data class SportyMediaHostFragmentArgs(
    val title: String = "",
    val articleId: String = "",
    val articleType: String = "",
    val isTabVisible: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle = bundleOf(
        "title" to title, "articleId" to articleId, "articleType" to articleType, "isTabVisible" to isTabVisible,
    )

    companion object {
        // An empty bundle gives all defaults: empty strings and isTabVisible false.
        @JvmStatic
        fun fromBundle(bundle: Bundle): SportyMediaHostFragmentArgs = SportyMediaHostFragmentArgs(
            title = bundle.getString("title").orEmpty(),
            articleId = bundle.getString("articleId").orEmpty(),
            articleType = bundle.getString("articleType").orEmpty(),
            isTabVisible = bundle.getBoolean("isTabVisible"),
        )
    }
}
