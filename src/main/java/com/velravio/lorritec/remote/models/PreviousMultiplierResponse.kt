/*
 * Groups an integer limit with a list of Coefficients entries in one response.
 */
package com.velravio.lorritec.remote.models

data class PreviousMultiplierResponse(
    val limit: Int,
    val coefficients: List<Coefficients>
)
