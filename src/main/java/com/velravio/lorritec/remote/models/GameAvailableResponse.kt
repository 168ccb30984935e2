/*
 * Carries one nullable flag saying whether the game is available.
 */
package com.velravio.lorritec.remote.models

data class GameAvailableResponse(val isAvailable:Boolean?)
