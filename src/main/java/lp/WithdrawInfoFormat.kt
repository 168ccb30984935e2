package lp

import app.util.AmountFormatter
import com.elnetia.android.data.WithDrawInfo

/** The withdrawable amount of the info (minor units as text), formatted; blank when it has none. */
fun formatWithdrawInfo(info: WithDrawInfo): String =
    info.maxWithdrawAmount?.toLongOrNull()?.let { AmountFormatter.format(it) }.orEmpty()
