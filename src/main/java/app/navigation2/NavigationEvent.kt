package app.navigation2

/**
 * Navigation events: go home, go back, or open an article whose type is required.
 */
sealed class NavigationEvent {
    object NavigateToHome : NavigationEvent()
    object NavigateBack : NavigationEvent()
    data class NavigateToArticleDetail(val articleId: String, val type: String) :
        NavigationEvent()
}
