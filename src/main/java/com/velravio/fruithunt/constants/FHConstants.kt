/*
 * String fragments for Fruit Hunt socket topic names, kept as compile-time constants for reuse.
 */
package com.velravio.fruithunt.constants

object FHConstants {
    const val SOCKET_TOPIC = "/topic/"
    const val SOCKET_GAME = "games/fruit-hunt/v1/game"
    const val SOCKET_USER = "-user-"
    const val SOCKET_FRUIT_INFO = "-fruit-info"
    const val SOCKET_GAME_STATUS = "-game-available-status"
}
