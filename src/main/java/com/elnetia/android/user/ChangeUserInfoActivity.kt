/*
 * The screen binds its views in onCreate, then everything runs through one observer of the view
 * model's result. A tap validates and trims the address and calls submitChange, and each result
 * updates the spinner, the button and the error line. A successful answer hands the trimmed input
 * back to the caller, while a refused answer or a failed request keeps the screen open with the
 * message shown.
 */
package com.elnetia.android.user

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import account.verify.CaptchaType
import com.elnetia.android.gp.R
import com.elnetia.android.service.IRequireAccount
import com.elnetia.android.user.viewmodel.ChangeUserInfoViewModel
import result.Result

/**
 * Changes the account's email: the address entered (prefilled from "key_name") is sent a
 * verification mail, and on success the screen closes with RESULT_OK and the address as
 * "save_value".
 */
class ChangeUserInfoActivity : BaseChangeUserInfoActivity(), IRequireAccount {
    private lateinit var viewModel: ChangeUserInfoViewModel
    private lateinit var emailInput: EditText
    private lateinit var errorText: TextView
    private lateinit var submitButton: Button
    private lateinit var loading: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_user_info)
        requireViewById<TextView>(R.id.title).setText(R.string.common_functions__email)
        emailInput = requireViewById(R.id.email_input)
        errorText = requireViewById(R.id.error_text)
        submitButton = requireViewById(R.id.submit)
        loading = requireViewById(R.id.loading)
        // A missing "key_name" extra leaves the field empty.
        emailInput.setText(intent.getStringExtra("key_name"))

        viewModel = ViewModelProvider(this).get(ChangeUserInfoViewModel::class.java)
        // The button is disabled only while the loading state is current, so a second submit
        // cannot be tapped during a request; every other state re-enables it.
        viewModel.result.observe(this) { result ->
            val isLoading = result == Result.ImageStateLoading
            loading.visibility = if (isLoading) View.VISIBLE else View.GONE
            submitButton.isEnabled = !isLoading
            when (result) {
                is Result.Success -> {
                    if (result.data.isSuccessful) {
                        Toast.makeText(this, result.data.message, Toast.LENGTH_SHORT).show()
                        // The input is read again and trimmed as it was at submit, so the caller
                        // gets the address that was sent unless the field changed in the meantime.
                        setResult(RESULT_OK, Intent().putExtra("save_value", emailInput.text.toString().trim()))
                        finish()
                    } else {
                        showError(result.data.message)
                    }
                }
                is Result.Failure -> showError(getString(R.string.common_feedback__something_went_wrong_please_try_again))
                else -> {}
            }
        }
        submitButton.setOnClickListener {
            val email = emailInput.text.toString().trim()
            // Matching runs on the trimmed text, so surrounding spaces never fail validation; an
            // invalid address shows the hint and sends nothing.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showError(getString(R.string.page_user__please_enter_a_valid_email))
            } else {
                errorText.visibility = View.GONE
                viewModel.submitChange(CaptchaType.INITIAL, email)
            }
        }
    }

    private fun showError(message: String?) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }
}
