/*
 * Builds its state from the arguments Bundle that newInstance makes: the prefilled CPF from
 * PixCpfData, the exception banner, and whether to show a tip dialog. The confirm button sends the
 * typed CPF to BrimeTixViewModel.verifyCpf and observes a single answer. The fragment removes
 * itself from its parent FragmentManager on success or when the user closes it. The view model is
 * scoped to this fragment, so each instance gets its own.
 */
package com.elnetia.android.brimetix.velrivio

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.gp.R
import com.elnetia.extensions.observeOnce

/**
 * Asks for the account holder's CPF, shown over the deposit form. The entered CPF is checked with
 * the server; a valid one closes the screen, an invalid one shows the field error.
 */
class CpfVerificationFragment : Fragment(R.layout.fragment_cpf_verification) {

    private val brimeTixViewModel: BrimeTixViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val input = view.requireViewById<EditText>(R.id.cpf_verification_input)
        // Without PixCpfData the field starts empty for the user to fill in.
        args.getParcelable<PixCpfData>(KEY_CPF_DATA)?.let { input.setText(it.getTaxNumber()) }

        // The banner is visible only when hasException was true; a null reason leaves the text
        // empty.
        view.requireViewById<TextView>(R.id.cpf_verification_exception).apply {
            isVisible = args.getBoolean(KEY_HAS_EXCEPTION)
            text = args.getString(KEY_EXCEPTION_REASON)
        }

        // The tip needs both flags and appears only on first creation, because savedInstanceState
        // is non-null after a rotation or restore, so it does not pop up again.
        if (savedInstanceState == null &&
            args.getBoolean(KEY_DIALOG_VISIBLE_ON_CREATE) && args.getBoolean(KEY_DIALOG_FEATURE_VISIBLE)
        ) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.pix_payment__cpf_verification_tip)
                .setPositiveButton(R.string.common_functions__ok, null)
                .show()
        }

        view.requireViewById<View>(R.id.cpf_verification_close).setOnClickListener { close() }
        view.requireViewById<View>(R.id.cpf_verification_confirm).setOnClickListener {
            val cpf = input.text.toString()
            // observeOnce takes only the first value, so each tap starts its own check. A null or
            // false answer counts as invalid and shows the field error instead of closing.
            brimeTixViewModel.verifyCpf(cpf).observeOnce(viewLifecycleOwner) { valid ->
                if (valid == true) {
                    close()
                } else {
                    input.error = getString(R.string.register_login_int__kyc_field_r0013_error)
                }
            }
        }
    }

    /**
     * Removes only this fragment from the parent manager. The commit runs asynchronously, after
     * the click returns.
     */
    private fun close() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    companion object {
        private const val KEY_BANK_CODE = "bank_code"
        private const val KEY_BANK_ACCOUNT_NUMBER = "bank_account_number"
        private const val KEY_BANK_ACCOUNT_NAME = "bank_account_name"
        private const val KEY_BANK_ACCOUNT_BRANCH = "bank_account_branch"
        private const val KEY_DIALOG_VISIBLE_ON_CREATE = "dialog_visible_on_create"
        private const val KEY_DIALOG_FEATURE_VISIBLE = "dialog_feature_visible"
        private const val KEY_HAS_EXCEPTION = "has_exception"
        private const val KEY_EXCEPTION_REASON = "dialog_has_exception_reason"
        private const val KEY_CPF_DATA = "pix_cpf_data"

        /**
         * Every value goes into the Bundle so the system can recreate the fragment; onViewCreated
         * reads the dialog, exception and CPF entries.
         */
        fun newInstance(
            bankCode: String,
            bankAccountNumber: String,
            bankAccountName: String,
            bankAccountBranch: String,
            dialogVisibleOnCreate: Boolean,
            dialogFeatureVisible: Boolean,
            hasException: Boolean,
            dialogHasExceptionReason: String?,
            pixCpfData: PixCpfData?,
        ): CpfVerificationFragment = CpfVerificationFragment().apply {
            arguments = bundleOf(
                KEY_BANK_CODE to bankCode,
                KEY_BANK_ACCOUNT_NUMBER to bankAccountNumber,
                KEY_BANK_ACCOUNT_NAME to bankAccountName,
                KEY_BANK_ACCOUNT_BRANCH to bankAccountBranch,
                KEY_DIALOG_VISIBLE_ON_CREATE to dialogVisibleOnCreate,
                KEY_DIALOG_FEATURE_VISIBLE to dialogFeatureVisible,
                KEY_HAS_EXCEPTION to hasException,
                KEY_EXCEPTION_REASON to dialogHasExceptionReason,
                KEY_CPF_DATA to pixCpfData,
            )
        }
    }
}
