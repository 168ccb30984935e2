/*
 * Holds the id of the room that a server response reports as active.
 */
package com.velravio.lorritec.remote.models

data class ActiveRoomResponse(
    val currentRoomId:Int
)
