package vg

import app.util3.divideByTenThousand
import com.elnetia.android.data.WithDrawInfo

/**
 * The amount the user may withdraw now, in currency units: maxWithdrawAmount is sent in 1/10000
 * of the currency as text; null when it is missing or not a number.
 */
val WithDrawInfo.withdrawableBalance
    get() = maxWithdrawAmount?.toBigDecimalOrNull()?.divideByTenThousand()
