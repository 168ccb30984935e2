package wt

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.createGraph
import vt.NavRoute

/** Builds the graph in code, starting at [start] with [args] as its arguments, and sets it. */
fun NavController.setupGraph(start: NavRoute, args: Bundle?, builder: NavGraphBuilder.() -> Unit) {
    setGraph(createGraph(startDestination = start.uri, builder = builder), args)
}

/** Declares [arguments] on the destination before it is added to the graph. */
@Suppress("UNCHECKED_CAST")
fun addArguments(destination: NavDestinationBuilder<*>, arguments: List<NamedNavArgument>) {
    arguments.forEach { named ->
        destination.argument(named.name) {
            type = named.argument.type as NavType<Any?>
            nullable = named.argument.isNullable
        }
    }
}

/** Opens the graph's destination of [destination] with [args]. */
fun NavController.navigateTo(destination: NavRoute, args: Bundle?) {
    val node = graph.findNode(destination.uri) ?: return
    navigate(node.id, args)
}

/** Goes back one page; on the first page it closes the activity. */
fun NavController.navigateBack(activity: FragmentActivity?) {
    if (!popBackStack()) activity?.finish()
}
