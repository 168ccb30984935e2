package article

/** The page a video article's HTML body is shown in (the same page as an article's). */
object LocalDetailWrapper {
    fun detailHtmlFormat(): String = ArticleHtmlTemplate.bodyTemplate()
}
