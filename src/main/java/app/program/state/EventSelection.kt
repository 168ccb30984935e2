/*
 * Models event selection as three cases: nothing chosen yet, an explicit clear, or one event held
 * by its id.
 */
package app.program.state

sealed class EventSelection {
    object NoSelection : EventSelection()
    object ClearSelection : EventSelection()
    class EventSelected(private val eventId: String) : EventSelection() {

        fun getEventId(): String {
            return eventId
        }
    }
}
