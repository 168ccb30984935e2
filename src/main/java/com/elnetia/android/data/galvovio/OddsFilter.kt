/*
 * Bounds default to 1 and Float.MAX_VALUE; total defaults to null.
 */
package com.elnetia.android.data.galvovio

data class OddsFilter(val min: Float? = 1f, val max: Float? = Float.MAX_VALUE, val total: Float? = null)
