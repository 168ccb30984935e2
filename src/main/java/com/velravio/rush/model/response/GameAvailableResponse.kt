/*
 * Whether the game is available; the flag may be null.
 */
package com.velravio.rush.model.response

data class GameAvailableResponse(
    val isAvailable: Boolean?,
)
