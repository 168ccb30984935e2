package router

/** Opens a screen of the app by its destination. */
fun interface Router {
    fun open(destination: Destination)
}
