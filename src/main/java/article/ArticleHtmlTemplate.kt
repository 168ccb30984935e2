package article

/** The page an article's HTML body is shown in: the body goes where the template's %s stands. */
object ArticleHtmlTemplate {
    fun bodyTemplate(): String =
        "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>body{font-family:sans-serif;margin:12px;color:#212121}img,iframe{max-width:100%%}</style>" +
            "</head><body>%s</body></html>"
}
