package vt

import androidx.navigation.NamedNavArgument

/** A destination of a graph built in code: its route and the arguments it declares. */
interface NavRoute {
    val name: String
    val navType: List<NamedNavArgument>

    /** The destination's route in the graph; each route object has its own. */
    val uri: String
        get() = javaClass.name

    fun navArguments(): List<NamedNavArgument> = navType
}
