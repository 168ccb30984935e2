/*
 * Immutable data holder that pairs a string key with a string value.
 */
package com.velravio.lobby.remote.models

data class RefreshTokenResponse(
    val key: String,
    val value: String
)
