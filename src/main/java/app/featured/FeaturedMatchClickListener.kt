package app.featured

import kotlinx.coroutines.CoroutineScope

/** Taps on a featured match's market info; showPopUp shows the sub-description in the given scope. */
interface FeaturedMatchClickListener {
    fun onInfoClick(desc: String, showPopUp: (String, CoroutineScope) -> Unit)
}
