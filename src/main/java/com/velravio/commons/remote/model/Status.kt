package com.velravio.commons.remote.model

/** The state of a games call that a LoadingState carries. */
enum class Status {
    RUNNING,
    LOADING,
    SUCCESS,
    FAILED
}
