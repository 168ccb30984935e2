package app.program.state

/** The outcome of setting or removing a programme reminder, as the TV guide shows it. */
data class NotificationEvent(val selection: EventSelection)
