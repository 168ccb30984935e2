package com.elnetia.android.brimetix.data

/**
 * KYC payment limits per tier level. Amounts are in units of 1/10000.
 */
data class KycLimitData(
    val currentLevel: Int?,
    val maxLevel: Int?,
    val paymentLimitTierLevels: List<PaymentLimitLevelData>?
) {
    data class PaymentLimitLevelData(
        val level: Int,
        val paymentLimitTypeInfoDetails: List<PaymentLimitTypeInfoDetailsData>
    ) {
        /**
         * An empty channelId and providerId make the limit apply to all channels combined.
         */
        data class PaymentLimitTypeInfoDetailsData(
            val channelId: String,
            val providerId: String,
            val paymentLimitTypeDetails: List<PaymentLimitTypeDetailsData>
        ) {
            /**
             * amountType: 10 per transaction, 20 daily, 30 monthly, 40 lifetime. A negative
             * maxAmount means no limit.
             */
            data class PaymentLimitTypeDetailsData(
                val paymentType: Int,
                val amountType: Int,
                val maxAmount: Long
            )
        }
    }
}
