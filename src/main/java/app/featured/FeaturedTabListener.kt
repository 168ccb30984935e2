package app.featured

/** Taps on a tab of the featured strip, by the id of the match it selects. */
interface FeaturedTabListener {
    fun onTabClick(id: String)
}
