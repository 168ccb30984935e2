package app.navigation3

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.navigation.NavDestination

/**
 * Options applied to a navigation action.
 */
class NavOptions constructor(
    /**
     * Whether this navigation should be launched as single top.
     */
    val shouldLaunchSingleTop: Boolean,
    val shouldRestoreState: Boolean,
    @IdRes val popUpToId: Int,
    private val popUpToInclusive: Boolean,
    val shouldPopUpToSaveState: Boolean,
    @AnimRes val enterAnim: Int,
    @AnimRes val exitAnim: Int,
    @AnimRes val popEnterAnim: Int,
    @AnimRes val popExitAnim: Int
) {

    /**
     * The route to pop up to before navigating, as given to [Builder.setPopUpToRoute].
     * It is null when the destination to pop up to is given by ID.
     */
    private var popUpToRoute: String? = null

    /**
     * Whether the destination to pop up to should be popped as well.
     */
    fun shouldPopUpToInclusive(): Boolean {
        // Backed by the constructor value because the property is private; this accessor is how
        // callers read it.
        return popUpToInclusive
    }

    /**
     * Used when popping up to a route. The ID becomes the hash code of what
     * NavDestination.createRoute returns for the route, so the same route always yields the same
     * ID.
     */
    constructor(
        singleTop: Boolean,
        restoreState: Boolean,
        popUpToRoute: String?,
        inclusive: Boolean,
        popUpToSaveState: Boolean,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int,
        @AnimRes popEnterAnim: Int,
        @AnimRes popExitAnim: Int
    ) : this(
        singleTop,
        restoreState,
        NavDestination.createRoute(popUpToRoute).hashCode(),
        inclusive,
        popUpToSaveState,
        enterAnim,
        exitAnim,
        popEnterAnim,
        popExitAnim
    ) {
        // Assigned in the body because the property initializer sets null while the primary
        // constructor runs. This assignment must come after it.
        this.popUpToRoute = popUpToRoute
    }

    /**
     * Compares the route as well as the derived ID. Options built from a route therefore never
     * equal options built from a bare ID, even when the IDs match.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so a null or any other type compares unequal.
        if (other == null || javaClass != other.javaClass) return false
        val navOptions = other as NavOptions
        if (
            shouldLaunchSingleTop != navOptions.shouldLaunchSingleTop ||
            shouldRestoreState != navOptions.shouldRestoreState ||
            popUpToId != navOptions.popUpToId ||
            popUpToRoute != navOptions.popUpToRoute ||
            popUpToInclusive != navOptions.popUpToInclusive ||
            shouldPopUpToSaveState != navOptions.shouldPopUpToSaveState ||
            enterAnim != navOptions.enterAnim ||
            exitAnim != navOptions.exitAnim ||
            popEnterAnim != navOptions.popEnterAnim ||
            popExitAnim != navOptions.popExitAnim
        ) {
            return false
        }
        return true
    }

    /**
     * Folds the same fields equals compares, so equal instances hash alike. Example: single top
     * true and restore false give 1, then 31 * 1 + 0 = 31 before the ID is added.
     */
    public override fun hashCode(): Int {
        var result = if (shouldLaunchSingleTop) 1 else 0
        result = 31 * result + if (shouldRestoreState) 1 else 0
        result = 31 * result + popUpToId
        // A null route adds 0, the same as an empty-hash route.
        result = 31 * result + (popUpToRoute?.hashCode() ?: 0)
        result = 31 * result + if (popUpToInclusive) 1 else 0
        result = 31 * result + if (shouldPopUpToSaveState) 1 else 0
        result = 31 * result + enterAnim
        result = 31 * result + exitAnim
        result = 31 * result + popEnterAnim
        result = 31 * result + popExitAnim
        return result
    }

    /**
     * Builder for constructing new [NavOptions] instances. The resulting instances are
     * immutable.
     */
    class Builder {
        private var launchSingleTop = false
        private var restoreState = false
        /**
         * -1 is the value held while no destination ID is set. setPopUpToRoute writes it back when
         * a route replaces the ID.
         */
        @IdRes
        private var popUpToId = -1
        private var popUpToRoute: String? = null
        private var popUpToInclusive = false
        private var popUpToSaveState = false

        /**
         * Animations also start at -1 until a setter replaces them.
         */
        @AnimRes
        private var enterAnim = -1

        @AnimRes
        private var exitAnim = -1

        @AnimRes
        private var popEnterAnim = -1

        @AnimRes
        private var popExitAnim = -1

        /**
         * Sets whether this navigation should be launched as single top.
         *
         * @param singleTop true if this navigation should launch as single top
         * @return this Builder
         */
        fun setLaunchSingleTop(singleTop: Boolean): Builder {
            launchSingleTop = singleTop
            return this
        }

        /**
         * Sets whether to restore the state of a previously popped instance of the target
         * destination.
         *
         * @param restore whether to restore the previously saved state
         * @return this Builder
         */
        fun setRestoreState(restore: Boolean): Builder {
            restoreState = restore
            return this
        }

        /**
         * Sets the destination ID to pop up to before navigating and clears any route
         * set before.
         *
         * @param popUpToId the destination to pop up to
         * @param inclusive whether the given destination should also be popped.
         * @param saveState whether the popped state should be saved
         * @return this Builder
         */
        fun setPopUpToId(
            @IdRes popUpToId: Int,
            inclusive: Boolean,
            saveState: Boolean = false
        ): Builder {
            // The ID and the route exclude each other. Whichever of the two setters runs last
            // decides which one build uses.
            this.popUpToId = popUpToId
            this.popUpToRoute = null
            this.popUpToInclusive = inclusive
            this.popUpToSaveState = saveState
            return this
        }

        /**
         * Sets the destination route to pop up to before navigating and resets the
         * destination ID.
         *
         * @param route the destination to pop up to
         * @param inclusive whether the given destination should also be popped.
         * @param saveState whether the popped state should be saved
         * @return this Builder
         */
        fun setPopUpToRoute(
            route: String?,
            inclusive: Boolean,
            saveState: Boolean
        ): Builder {
            popUpToRoute = route
            popUpToId = -1
            popUpToInclusive = inclusive
            popUpToSaveState = saveState
            return this
        }

        /**
         * Sets the animation resource for the entering destination.
         *
         * @param enter animation for the entering destination
         * @return this Builder
         */
        fun setEnterAnim(@AnimRes enter: Int): Builder {
            enterAnim = enter
            return this
        }

        /**
         * Sets the animation resource for the exiting destination.
         *
         * @param exit animation for the exiting destination
         * @return this Builder
         */
        fun setExitAnim(@AnimRes exit: Int): Builder {
            exitAnim = exit
            return this
        }

        /**
         * Sets the animation resource for the entering destination when popping.
         *
         * @param popEnter animation for the entering destination
         * @return this Builder
         */
        fun setPopEnterAnim(@AnimRes popEnter: Int): Builder {
            popEnterAnim = popEnter
            return this
        }

        /**
         * Sets the animation resource for the exiting destination when popping.
         *
         * @param popExit animation for the exiting destination
         * @return this Builder
         */
        fun setPopExitAnim(@AnimRes popExit: Int): Builder {
            popExitAnim = popExit
            return this
        }

        /**
         * Build the [NavOptions] instance. Every Builder instance can be reused to create
         * multiple [NavOptions] instances.
         *
         * @return new NavOptions instance with the values set on this Builder
         */
        fun build(): NavOptions {
            // A non-null route takes precedence and goes through the route constructor, which
            // derives the ID. Otherwise the stored ID, possibly -1, is used directly.
            return if (popUpToRoute != null) {
                NavOptions(
                    launchSingleTop,
                    restoreState,
                    popUpToRoute,
                    popUpToInclusive,
                    popUpToSaveState,
                    enterAnim,
                    exitAnim,
                    popEnterAnim,
                    popExitAnim
                )
            } else {
                NavOptions(
                    launchSingleTop,
                    restoreState,
                    popUpToId,
                    popUpToInclusive,
                    popUpToSaveState,
                    enterAnim,
                    exitAnim,
                    popEnterAnim,
                    popExitAnim
                )
            }
        }
    }
}
