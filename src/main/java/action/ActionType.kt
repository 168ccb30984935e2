package action

/** A user action a page starts and the host follows (which flow is under way). */
enum class ActionType {
    BIND_PHONE_NEW,
}
