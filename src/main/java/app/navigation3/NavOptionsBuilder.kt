package app.navigation3

import androidx.annotation.IdRes
import androidx.navigation.AnimBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Wraps one NavOptions.Builder. Animations are written to it when anim runs; every other field is
 * copied only when build runs.
 */
class NavOptionsBuilder {

    private val builder = NavOptions.Builder()

    /**
     * Whether to launch this navigation as single top.
     */
    var launchSingleTop: Boolean = false

    /**
     * Whether this navigation should restore the state of a previously popped instance of the
     * target destination.
     */
    var restoreState: Boolean = false

    /**
     * The ID of the destination to pop up to before navigating.
     */
    var popUpToId: Int = -1
        set(@IdRes value) {
            // Reset here, so popUpToInclusive must be assigned after popUpToId or the value is
            // lost.
            field = value

            // Setting a new destination resets popUpToInclusive
            popUpToInclusive = false
        }
    /**
     * Assigning null keeps the earlier route; only a non-null value changes it.
     */
    private var popUpToRoute: String? = null
        set(value) {
            // A null route is ignored; an empty one is rejected
            if (value != null) {
                // Throws IllegalArgumentException for an empty or whitespace-only route.
                require(value.isNotBlank()) {
                    "Cannot pop up to an empty route"
                }

                field = value

                // Setting a new route resets popUpToInclusive
                popUpToInclusive = false
            }
        }

    /**
     * Whether the destination to pop up to should be popped as well.
     */
    var popUpToInclusive: Boolean = false

    /**
     * Whether the popped state should be saved for later restoration.
     */
    var popUpToSaveState: Boolean = false

    /**
     * Sets the animation resources for this navigation action.
     */
    fun anim(animBuilder: AnimBuilder.() -> Unit) {
        // Anything the block leaves unset is passed on as that builder's default.
        val animB = AnimBuilder().apply(animBuilder)

        builder.setEnterAnim(animB.enter)
            .setExitAnim(animB.exit)
            .setPopEnterAnim(animB.popEnter)
            .setPopExitAnim(animB.popExit)
    }

    /**
     * Builds a new [NavOptions] based on the values specified in this builder.
     */
    fun build(): NavOptions {
        builder
            .setLaunchSingleTop(launchSingleTop)
            .setRestoreState(restoreState)

        // A set route wins over popUpToId, mirroring the precedence in NavOptions.Builder.build.
        if (popUpToRoute != null) {
            builder.setPopUpToRoute(popUpToRoute, popUpToInclusive, popUpToSaveState)
        } else {
            builder.setPopUpToId(popUpToId, popUpToInclusive, popUpToSaveState)
        }

        return builder.build()
    }

    /**
     * Sets the destination ID to pop up to before navigating, together with the
     * inclusive and save state flags set by [popUpToBuilder].
     *
     * @see NavOptionsBuilder.popUpToId
     */
    fun popUpTo(@IdRes id: Int, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        // The ID setter clears popUpToInclusive; the values read from the block below overwrite
        // that reset.
        this.popUpToId = id
        this.popUpToRoute = null
        val runner = PopUpToBuilder().apply(popUpToBuilder)
        popUpToInclusive = runner.inclusive
        popUpToSaveState = runner.saveState
    }
}
