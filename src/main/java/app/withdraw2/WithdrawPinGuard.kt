/*
 * Shows a PinDialog that asks the user to set up a withdrawal PIN, built from fixed string, icon
 * and dimension resources. The dialog is attached to the given FragmentManager, and its positive
 * button is wired to the caller's callback.
 */
package app.withdraw2

import androidx.fragment.app.FragmentManager
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.PinDialog

object WithdrawPinGuard {

    /**
     * Shows a cancelable, closeable prompt to set up a Sporty PIN. onSetup runs only from the
     * dialog's onPositiveClick callback.
     */
    fun showSetUpPrompt(fragmentManager: FragmentManager, onSetup: () -> Unit) {
        PinDialog.PinDialogBuilder(
            R.string.page_withdraw__set_up_sporty_pin,
            R.string.page_withdraw__your_account_isnt_protected_by_a_sporty_pin_tip
        )
            .setCancelable(true)
            .setCloseable(true)
            .setPositiveText(R.string.page_withdraw__set_up)
            .setIcon(R.drawable.set_up_withdrawal_pin)
            .setLayoutHeight(R.dimen.transfer_layout_height)
            .setLayoutWidth(R.dimen.transfer_layout_width)
            .setIconHeight(R.dimen.withdraw_set_up_icon)
            .setIconWidth(R.dimen.withdraw_set_up_icon)
            .setListener(object : PinDialog.PinDialogListener {
                override fun onPositiveClick() {
                    onSetup()
                }

                // The negative button does nothing, so declining gives the caller no callback.
                override fun onNegativeClick() {}
            })
            .build()
            .show(fragmentManager, PinDialog::class.java.name)
    }
}
