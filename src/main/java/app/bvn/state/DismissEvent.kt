package app.bvn.state

/**
 * Event to dismiss a page
 *
 */
class DismissEvent(val reason: Reason) : Event2 {

    /**
     * Says how the page was dismissed: back key or close icon.
     */
    enum class Reason {
        BACK_KEY,
        CLOSE_ICON;
    }
}
