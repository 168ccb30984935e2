/*
 * Page status with no payload: loading, empty, or error only.
 */
package app.article.state

sealed class PageState {
    object Loading : PageState()
    object Empty : PageState()
    object Error : PageState()
}
