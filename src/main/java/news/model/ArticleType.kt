package news.model

/** The kinds of news content; [value] is the articleType the news service sends. */
enum class ArticleType(val value: String) {
    ARTICLE("ARTICLE"),
    VIDEO("VIDEO");

    fun value(): String = value
}
