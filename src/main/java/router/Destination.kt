package router

/** Screens the loyalty dialogs open, by the host of their app-scheme link. */
enum class Destination(val route: String) {
    LOYALTY("loyalty"),
}
