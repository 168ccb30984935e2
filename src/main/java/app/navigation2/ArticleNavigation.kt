package app.navigation2

/**
 * Navigation targets for news: home, search, or one article by id with an optional type.
 */
sealed interface ArticleNavigation {
    object ToNewsHome : ArticleNavigation
    object ToNewsSearch : ArticleNavigation
    data class ToNewsDetail(
        val articleId: String,
        val type: String?
    ) : ArticleNavigation
}
