package app.balance

import com.elnetia.android.service.AssetsInfo
import app.util3.divideByTenThousand
import java.math.BigDecimal

/**
 * Convenience method with the balance converted to BigDecimal.
 */
fun AssetsInfo.toBalanceDecimal(): BigDecimal {

    // Raw balance is scaled down through divideByTenThousand before use.
    return BigDecimal(balance).divideByTenThousand()
}
