package com.elnetia.plugin.elmelio.data

/** The answer to a grab: 10 won (amount/currency given), 30 still being drawn, anything else missed. */
data class JalnoRexResult(
    val resultCode: Int = 0,
    val amount: Double = 0.0,
    val currency: String = "",
)
