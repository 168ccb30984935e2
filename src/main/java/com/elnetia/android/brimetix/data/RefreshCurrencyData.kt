package com.elnetia.android.brimetix.data

import com.elnetia.android.account.international.data.model.Currency

/**
 * The account currency after a refresh.
 */
data class RefreshCurrencyData(val currency: Currency)
