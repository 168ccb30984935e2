/*
 * Shows a confirmation dialog warning that the action will create two duplicate market selections.
 * The caller must call setPositiveListener before the dialog is created, because onCreateDialog
 * passes the listener to the builder at that point. The dialog cannot be cancelled, and its button
 * colours are set once it is shown.
 */
package com.elnetia.plugin.elmelio.jalvedor.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.elnetia.android.gp.R
import java.util.Locale

class Duplicate2UpDialog : DialogFragment() {

    /**
     * This stays null until setPositiveListener runs. With null, pressing OK only closes the
     * dialog.
     */
    private var positiveListener: DialogInterface.OnClickListener? = null

    fun setPositiveListener(positiveListener: DialogInterface.OnClickListener) {
        this.positiveListener = positiveListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.component_jalvedor__duplicate_warning))
        builder.setMessage(
            getString(R.string.component_jalvedor__this_will_casue_two_duplicate_market_selections)
        )
        // The Cancel label is lowercased using the device locale, and clicking it only dismisses
        // the dialog.
        builder.setNegativeButton(
            getString(R.string.common_functions__cancel).lowercase(Locale.getDefault())
        ) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(getString(R.string.common_functions__ok), positiveListener)
        val alertDialog = builder.create()
        // This blocks closing with the back button, and with the next line it also blocks outside
        // taps, so only the two buttons close the dialog.
        isCancelable = false
        alertDialog.setCanceledOnTouchOutside(false)

        // Buttons exist only once the dialog is shown, so their colours are applied here instead
        // of right after create().
        alertDialog.setOnShowListener {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_type1_secondary)
            )
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.brand_secondary)
            )
        }
        return alertDialog
    }
}
