package com.velravio.lorritec.remote.models

/** A placed bet: its id, the round it plays in and which of the two bet panels placed it. */
data class PlaceBetResponse(val betId: Int = 0, val roundId: Int = 0, val betIndex: Int = 0)
