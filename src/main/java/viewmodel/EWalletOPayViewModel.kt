package viewmodel

import com.elnetia.android.gp.R
import java.math.BigDecimal

/** The OPay wallet's deposit page. */
class EWalletOPayViewModel : PaymentHostViewModel(
    R.drawable.p05_ic_opay, R.string.p05_opay, BigDecimal(100), BigDecimal(1_000_000), R.string.p05_opay_range,
)
