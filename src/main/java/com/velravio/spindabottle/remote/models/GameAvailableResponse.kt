/*
 * Reports whether the game is available; isAvailable may be null.
 */
package com.velravio.spindabottle.remote.models

data class GameAvailableResponse(
    val isAvailable: Boolean?
)
