package viewmodel

import com.elnetia.android.gp.R
import java.math.BigDecimal

/** The PalmPay wallet's deposit page. */
class EWalletDepositViewModel : PaymentHostViewModel(
    R.drawable.p05_ic_palmpay, R.string.p05_palmpay, BigDecimal(100), BigDecimal(1_000_000), R.string.p05_palmpay_range,
)
