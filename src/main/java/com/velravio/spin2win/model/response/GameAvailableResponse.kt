/*
 * Whether the game is available; the value may be null.
 */
package com.velravio.spin2win.model.response

data class GameAvailableResponse(
    val isAvailable: Boolean?
)
