package page

/** A page that reports itself under a name. */
interface NamedPage {
    fun getName(): String?
}
