/*
 * Lists the five states a pre-match load can report.
 */
package com.elnetia.plugin.elmelio.prematch.data;

public enum PreMatchLoadingState {
    READY_FOR_LOAD,
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILED,
    NO_MORE
}
