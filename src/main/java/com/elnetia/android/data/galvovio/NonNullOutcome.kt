/*
 * Holds one outcome's fields, each defaulting to an empty string or zero, so no argument is
 * required.
 */
package com.elnetia.android.data.galvovio

data class NonNullOutcome(val id: String = "",
                          val odds: String = "",
                          val probability: String = "",
                          val isActive: Int = 0,
                          val desc: String = "",
                          val oddsChangesFlag: Int = 0)
