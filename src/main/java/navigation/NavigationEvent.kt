package navigation

/** Where a page's view model asks its page to go. */
sealed class NavigationEvent {
    /** The step is done: the page closes it. */
    object Close : NavigationEvent()
}
