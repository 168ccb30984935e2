package sharedscreens

import androidx.navigation.NavGraphBuilder

/** Screens the profile shares with other graphs; the profile's graph opens none of them yet. */
fun NavGraphBuilder.addSharedScreens() {
}
