/*
 * Models the fixed set of deposit and withdrawal choices as singleton objects, each carrying the
 * string resource shown as its label. The two sealed subclasses, with six deposit and three
 * withdrawal options, let a when over DepositOption or WithdrawOption be checked for
 * exhaustiveness.
 */
package com.elnetia.android.paystack

import androidx.annotation.StringRes
import com.elnetia.android.gp.R

sealed class PaymentOption(
    @StringRes val value: Int,
) {
    sealed class DepositOption(value: Int) : PaymentOption(value) {

        object CardOption : DepositOption(R.string.page_payment__card)

        object QuicktellerOption : DepositOption(R.string.page_payment__quickteller)

        object DirectBankOption : DepositOption(R.string.page_payment__direct_bank)

        object BankTransferOption : DepositOption(
            R.string.page_payment__bank_transfer
        )

        object SportyBankOption : DepositOption(
            R.string.component_sporty_bank__sporty_bank
        )

        object OtherBanksOption : DepositOption(R.string.page_payment__other_banks)
    }


    sealed class WithdrawOption(value: Int) : PaymentOption(value) {

        object BankWithdrawOption : WithdrawOption(R.string.common_payment_providers__bank)

        object PartnerWithdrawOption : WithdrawOption(R.string.common_functions__partner)

        object TransferToFriendWithdrawOption : WithdrawOption(
            R.string.page_withdraw__transfer_to_friend
        )
    }

}
