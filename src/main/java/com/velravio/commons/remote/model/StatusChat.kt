package com.velravio.commons.remote.model

/** The state of a chat call that a LoadingStateChat carries. */
enum class StatusChat {
    RUNNING,
    SUCCESS,
    FAILED
}
