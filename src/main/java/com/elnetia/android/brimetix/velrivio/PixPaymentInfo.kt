package com.elnetia.android.brimetix.velrivio

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the Pix payment screen shows for one trade: the payer, the amount and the QR code. */
@Parcelize
data class PixPaymentInfo(
    val customerName: String,
    val customerCpf: String,
    val depositAmount: String,
    val rawAmount: String,
    val isWVHistory: Boolean,
    val qrCodeUrl: String?,
    val qrCodeBase64: String?,
    val orderNo: String?,
    val expiredDate: String?,
    val message: String?,
    val orderStatus: String?,
) : Parcelable
