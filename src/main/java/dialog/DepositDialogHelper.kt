package dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.elnetia.android.App
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.PinDialog

/** Dialogs of the deposit screens. */
object DepositDialogHelper {

    /**
     * Shows the message (its one argument filled in) under the icon, with Continue and Cancel;
     * the listener gets the tap.
     */
    fun showIconDialog(
        fragmentManager: FragmentManager,
        @StringRes messageRes: Int,
        messageArg: String,
        @DrawableRes iconRes: Int,
        listener: PinDialog.PinDialogListener,
    ) {
        PinDialog.PinDialogBuilder(
            R.string.page_payment__pending_request,
            App.getInstance().getString(messageRes, messageArg),
        )
            .setCloseable(true)
            .setCancelable(true)
            .setPositiveText(R.string.common_functions__continue)
            .setNegativeText(R.string.common_functions__cancel)
            .setIcon(iconRes)
            .setListener(listener)
            .build()
            .show(fragmentManager, "DepositIconDialog")
    }
}
