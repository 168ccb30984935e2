package app.navigation3

/**
 * Builds a new [NavOptions] with a DSL like syntax. For example:
 *
 * ```
 * navOptions {
 *     popUpTo(R.id.start_destination, { popUpToInclusive = true })
 * }
 * ```
 */
inline fun navOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions {
    // Each call starts from a fresh builder, so no settings carry over between calls.
    return NavOptionsBuilder().apply(optionsBuilder).build()
}
