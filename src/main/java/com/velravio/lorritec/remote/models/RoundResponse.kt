/*
 * Holds the ongoing and waiting rounds; both use the nested WaitingRound type, which carries only
 * an id.
 */
package com.velravio.lorritec.remote.models

data class RoundResponse(
    val ongoingRound: WaitingRound,
    val waitingRound: WaitingRound
) {
    data class WaitingRound(
        val id: Int
    )
}
