package io

/** The signed-in session as the Me tab sees it: none, active, or active with changed account data. */
sealed class SessionState {
    object None : SessionState()
    object Active : SessionState()
    object Updated : SessionState()
}
