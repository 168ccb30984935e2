package loadcode

/** The page a booking code is loaded from, as analytics names it. */
enum class PageType(val value: String) {
    LOAD_CODE_PAGE("load_code_page")
}
