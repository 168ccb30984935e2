/*
 * Pairs an id with a house coefficient, kept both as a Double and as a string.
 */
package com.velravio.lorritec.remote.models

data class Coefficients(
        val id: Int,
        val houseCoefficient: Double,
        val houseCoefficientStr: String
)
