package xl

import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.gp.R
import texts.resourceText

/** The deposit channels of the trading module; bank transfer pays into a one-time account or the SportyBank account. */
sealed class DepositChannel(override val id: String, override val title: UiText) : DepositMethod {
    sealed class BankTransfer(id: String, title: UiText) : DepositChannel(id, title) {
        object OneTimeAccount : BankTransfer("one_time_account", resourceText(R.string.p05_bank_transfer_one_time_account))
        object SportyBank : BankTransfer("sporty_bank", resourceText(R.string.p05_bank_transfer_sporty_bank))
    }
}
