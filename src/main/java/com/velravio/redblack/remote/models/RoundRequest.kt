/*
 * Request model carrying one round identifier, which the type allows to be null.
 */
package com.velravio.redblack.remote.models

data class RoundRequest(
    val roundId: Long?,
)
