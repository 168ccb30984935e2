package com.elnetia.android.brimetix.data

data class RefreshCurrencyData(val currency: String?)
