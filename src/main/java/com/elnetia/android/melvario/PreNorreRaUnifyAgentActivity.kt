/*
 * Runs the one-time-code step before a withdrawal. The caller starts it through createIntent with
 * a Data that holds the phone number and calling code. Send calls acquireOtpCode for "withdraw" on
 * the IO scheduler and handles the answer on the main thread, keeping the token from a successful
 * answer. Confirm needs a non-empty code and returns a copy of the incoming Data with the
 * confirmation added. Pending requests are held in one CompositeDisposable that is cleared in
 * onDestroy.
 */
package com.elnetia.android.melvario

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.service.ApiServices
import com.elnetia.android.activity.BaseActivity2
import com.elnetia.android.gp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.parcelize.Parcelize

/**
 * Confirms a withdrawal with a one-time code sent to the account's phone. Send asks the server for
 * a code; Confirm returns RESULT_OK with Data (confirmed, the code and the token the server gave)
 * under "key_pre_withdraw_data".
 */
class PreNorreRaUnifyAgentActivity : BaseActivity2() {

    @Parcelize
    data class Data(
        val callingCodeWithoutSymbol: String = "",
        val phoneNumber: String = "",
        val isConfirmed: Boolean = false,
        val otpCode: String? = null,
        val otpToken: String? = null
    ) : Parcelable

    private val disposables = CompositeDisposable()
    /**
     * Each successful send replaces it. It stays null until a send succeeds, or when the server
     * gives no token, and Confirm then returns a null token.
     */
    private var otpToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.g2_activity_pre_withdraw_otp)
        // With no extra, an empty Data is used, so the phone line shows empty fields.
        val data = intent.getParcelableExtra<Data>(KEY_DATA) ?: Data()
        val phoneText = requireViewById<TextView>(R.id.pre_withdraw_otp_phone)
        val codeInput = requireViewById<EditText>(R.id.pre_withdraw_otp_input)
        val errorText = requireViewById<TextView>(R.id.pre_withdraw_otp_error)
        val sendButton = requireViewById<Button>(R.id.pre_withdraw_otp_send)
        phoneText.text = getString(R.string.g2_pre_withdraw_otp__sent_to, data.callingCodeWithoutSymbol, data.phoneNumber)
        requireViewById<View>(R.id.pre_withdraw_otp_close).setOnClickListener { finish() }

        sendButton.setOnClickListener {
            // Disabled while a request is out and re-enabled in both callbacks, so only one send
            // runs at a time.
            sendButton.isEnabled = false
            disposables.add(
                ApiServices.patronApiService.acquireOtpCode(
                    null, data.phoneNumber, data.callingCodeWithoutSymbol, "withdraw", null, null
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        sendButton.isEnabled = true
                        if (response.isSuccessful) {
                            // asString on a JSON null would throw, so a null token element becomes
                            // null instead.
                            otpToken = response.data?.get("token")?.takeIf { !it.isJsonNull }?.asString
                            errorText.visibility = View.GONE
                        } else {
                            // A refused send shows the server's message and keeps any token from
                            // an earlier send.
                            errorText.text = response.message
                            errorText.visibility = View.VISIBLE
                        }
                    }, {
                        // Errors that produce no response, such as a network failure, show a
                        // generic message.
                        sendButton.isEnabled = true
                        errorText.setText(R.string.g2_withdraw_pin__failed)
                        errorText.visibility = View.VISIBLE
                    })
            )
        }

        requireViewById<Button>(R.id.pre_withdraw_otp_confirm).setOnClickListener {
            val code = codeInput.text.toString()
            // Only emptiness is checked here. The code itself is not checked against the server in
            // this screen and goes back to the caller as typed.
            if (code.isEmpty()) {
                errorText.setText(R.string.g2_transfer_pin__invalid_code)
                errorText.visibility = View.VISIBLE
                return@setOnClickListener
            }
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(KEY_DATA, data.copy(isConfirmed = true, otpCode = code, otpToken = otpToken))
            )
            finish()
        }
    }

    override fun onDestroy() {
        // Disposing the pending request keeps its callbacks from touching this screen's views
        // after it is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Used both for the incoming Data and for the result extra.
         */
        private const val KEY_DATA = "key_pre_withdraw_data"

        fun createIntent(context: Context?, data: Data): Intent =
            Intent(context, PreNorreRaUnifyAgentActivity::class.java).putExtra(KEY_DATA, data)
    }
}
