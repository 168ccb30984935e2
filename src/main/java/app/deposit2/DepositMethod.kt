/*
 * Lists the deposit methods, each tying an icon and a title resource to a fixed priority number.
 */
package app.deposit2

import com.elnetia.android.gp.R

enum class DepositMethod(
    val priority: Int,
) {
    CARD_DEPOSIT(120) {
        override val iconRes: Int
            get() = R.drawable.ic_card_deposit
        override val titleRes: Int
            get() = R.string.page_transaction__card_deposit
    },
    MOBILE_MONEY(40) {
        override val iconRes: Int
            get() = R.drawable.ic_mobile_money
        override val titleRes: Int
            get() = R.string.page_transaction__mobile_money
    },
    ;

    /**
     * Each constant must override both resource properties, so a new constant without them does
     * not compile.
     */
    abstract val iconRes: Int
    abstract val titleRes: Int
}
