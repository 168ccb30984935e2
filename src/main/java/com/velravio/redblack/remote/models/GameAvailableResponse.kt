/*
 * Body of the isAvailable call: whether the game can be played now.
 */
package com.velravio.redblack.remote.models

data class GameAvailableResponse(
    val isGameAvailable: Boolean,
)
