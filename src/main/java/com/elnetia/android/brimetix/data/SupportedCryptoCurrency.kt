/*
 * An id paired with a name, made parcelable so it can travel between Android components.
 */
package com.elnetia.android.brimetix.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SupportedCryptoCurrency(
    val id: String,
    val name: String
) : Parcelable
