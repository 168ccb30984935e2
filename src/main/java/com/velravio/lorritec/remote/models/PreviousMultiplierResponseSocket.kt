/*
 * Wraps exactly one Coefficients value in a single field named data.
 */
package com.velravio.lorritec.remote.models

data class PreviousMultiplierResponseSocket(
    val data: Coefficients
)
