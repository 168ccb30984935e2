/*
 * Carries a toast's text together with its text and background colour ints.
 */
package com.velravio.commons.models

data class ErrorToastCommonModel(
    val text: String,
    val textColor: Int,
    val bgColor: Int
)
