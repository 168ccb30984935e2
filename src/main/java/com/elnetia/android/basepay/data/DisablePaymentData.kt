package com.elnetia.android.basepay.data

/** A pay channel's "disabled" alert, from the config "paych.disable.alert.content". */
data class DisablePaymentData(val chId: Int, val title: String?, val msg: String?)
