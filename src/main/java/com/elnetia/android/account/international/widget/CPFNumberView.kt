/*
 * Input field for a CPF value that checks each edit against the bound KycRequirement.CPF, shows a
 * local error, toggles the clear icon and forwards the trimmed text to onCpfValueChanged.
 * Validation results from outside arrive through renderState, which switches between a disabled
 * loading look and an enabled look with or without an error message. Until bindFieldState runs,
 * every value is treated as acceptable.
 */
package com.elnetia.android.account.international.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import app.binding.CpfNumberBinding
import com.dorrimex.android.common.util.resolve
import com.elnetia.android.account.international.registration.email.KycRequirement
import com.elnetia.android.account.international.registration.email.ValidationResult
import com.elnetia.android.gp.R
import com.elnetia.extensions.getStringRes
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import dropdown.RegistrationFieldView

/**
 * - When entering Loading state - show loader, set isEnabled(false)
 * - If error message passed - show it with setError
 */

class CPFNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), RegistrationFieldView {

    private val binding = CpfNumberBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives the trimmed text after every edit, whether or not it passed the local check.
     */
    var onCpfValueChanged: ((String) -> Unit)? = null

    /**
     * Null until bindFieldState is called.
     */
    private var fieldState: KycRequirement.CPF? = null

    init {
        binding.cpfEditText.setErrorView(binding.cpfError)
        binding.cpfInfoImage.setOnClickListener(::onInfoClick)
        // The text is trimmed here so the check and the callback never see surrounding spaces.
        binding.cpfEditText.addTextChangedListener(
            afterTextChanged = { text ->
                onValueEntered(text?.trim().toString())
            }
        )
        binding.cpfLoader.gone()
    }

    private fun onInfoClick(view: View) {
        showInfoDialog()
    }

    private fun onValueEntered(text: String) {
        // A null state yields null, which is not false, so an unbound field never shows the local
        // error; only an explicit false from isAcceptable sets it.
        if (fieldState?.isAcceptable(text) != false) {
            binding.cpfEditText.error = null
        } else {
            binding.cpfEditText.error =
                getStringRes(R.string.register_login_int__kyc_field_r0013_error)
        }
        // Refreshed after every edit so the clear icon shows only while the field holds text.
        updateClearIcon()
        onCpfValueChanged?.invoke(text)
    }

    private fun showInfoDialog() {
        AlertDialog.Builder(context)
            .setTitle(R.string.register_login_int__kyc_field_r0013_name)
            .setMessage(R.string.register_login_int__kyc_field_r0013_description)
            .setPositiveButton(R.string.common_functions__ok, null)
            .create()
            .show()
    }

    private fun updateClearIcon() {
        binding.cpfEditText.setClearIconVisible(
            binding.cpfEditText.text?.toString().isNullOrEmpty().not()
        )
    }

    override fun renderState(state: ValidationResult) {
        when(state) {
            // Editing is disabled and the clear icon hidden while the loader shows, so the value
            // can't change mid-check.
            ValidationResult.Loading -> {
                binding.cpfEditText.isEnabled = false
                binding.cpfEditText.error = null
                binding.cpfLoader.visible()
                binding.cpfEditText.setClearIconVisible(false)
            }
            ValidationResult.Valid -> {
                binding.cpfEditText.isEnabled = true
                binding.cpfEditText.error = null
                binding.cpfLoader.gone()
                updateClearIcon()
            }
            is ValidationResult.Error -> {
                binding.cpfEditText.isEnabled = true
                binding.cpfEditText.error = state.message.resolve(context)
                binding.cpfLoader.gone()
                updateClearIcon()
            }
        }
    }

    fun bindFieldState(state: KycRequirement.CPF) {
        fieldState = state
        // Appends to the title's current text, so a mandatory field gets a trailing asterisk.
        if (state.isMandatory) {
            with(binding.cpfTitle) {
                text = "$text *"
            }
        }
    }
}
