/*
 * Holds a single nullable status string with no default value.
 */
package com.elnetia.android.brimetix.velrivio.data

data class PixStatus(
    val status: String?
)
