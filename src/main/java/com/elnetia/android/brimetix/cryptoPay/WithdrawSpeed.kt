/*
 * Withdrawal speed choices, each pairing a title string resource with an icon drawable.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.elnetia.android.gp.R

enum class WithdrawSpeed(val titleRes: Int, val iconRes: Int) {
    FASTEST(R.string.page_payment__fastest, R.drawable.ic_withdrawal_speed_fastest),
    NORMAL(R.string.page_payment__normal, R.drawable.ic_withdrawal_speed_normal),
    SLOWER(R.string.page_payment__slower, R.drawable.ic_withdrawal_speed_eco);

    companion object {
        /**
         * Matches only the exact uppercase constant names; null or any other text returns null.
         */
        fun fromName(name: String?): WithdrawSpeed? {
            return when (name) {
                "FASTEST" -> FASTEST
                "NORMAL" -> NORMAL
                "SLOWER" -> SLOWER
                else -> null
            }
        }
    }
}
