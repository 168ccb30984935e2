package channel

import app.payment.PaymentMethod
import com.elnetia.android.gp.R

/**
 * The payment channels of the trading screens, per trade: their codes are the keys of the payment config's
 * feature toggles and tab order, and each country offers its own set.
 */
sealed class PaymentChannel(override val code: String, val title: Int) : PaymentMethod {
    override val subId: String? get() = null

    /** The key of the stored flag that the channel's "new" label is still shown. */
    fun needShowKey(): String? = if (hasNewLabel()) "PREF_KEY_NEW_LABEL_$code" else null

    open fun hasNewLabel(): Boolean = false

    /** Channels are rebuilt on each config emission; one of the same kind and code is the same channel. */
    override fun equals(other: Any?) = other is PaymentChannel && other.javaClass == javaClass && other.code == code

    override fun hashCode() = code.hashCode()

    sealed class Deposit(code: String, title: Int) : PaymentChannel(code, title) {
        class FastPaymentMobileMoney(val countryCode: String) : Deposit("onlinedeposit", R.string.p05_channel_mobile_money) {
            override fun hasNewLabel() = true
        }
        class Paybill : Deposit("paybill", R.string.p05_channel_paybill)
        class Card : Deposit("card", R.string.p05_channel_card)

        companion object {
            /** Mobile money outside Nigeria, paybill where M-Pesa-style bills are paid (KE, TZ, GH), cards everywhere. */
            fun channelsFor(countryCode: String): List<PaymentChannel> = listOfNotNull(
                FastPaymentMobileMoney(countryCode).takeIf { countryCode != "ng" },
                Paybill().takeIf { countryCode in listOf("ke", "tz", "gh") },
                Card(),
            )
        }
    }

    sealed class Withdraw(code: String, title: Int) : PaymentChannel(code, title) {
        class FastPaymentMobileMoney(val countryCode: String) : Withdraw("mobilemoney", R.string.p05_channel_mobile_money) {
            override fun hasNewLabel() = true
        }
        class Bank : Withdraw("bank", R.string.p05_channel_bank)

        companion object {
            fun channelsFor(countryCode: String): List<PaymentChannel> = listOfNotNull(
                Bank(),
                FastPaymentMobileMoney(countryCode).takeIf { countryCode != "ng" },
            )
        }
    }
}
