package app.talroto

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.elnetia.android.gp.R

/**
 * How a deposit through the personal bank account works: the user transfers to the account number
 * shown on the page, and the money arrives in the wallet once the bank confirms it.
 */
class SportyBankInstructionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.g2_sporty_bank__instruction_title)
            .setMessage(R.string.g2_sporty_bank__instruction_text)
            .setPositiveButton(R.string.common_functions__ok) { d, _ -> d.dismiss() }
            .create()
}
