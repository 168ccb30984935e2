package com.elnetia.android.brimetix.astropay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One AstroPay payment method; id "fake_id" marks a placeholder that fills a page.
 */
@Parcelize
data class AstroPaymentMethod(
    val id: String,
    val name: String,
    val imgUrl: String?
) : Parcelable
