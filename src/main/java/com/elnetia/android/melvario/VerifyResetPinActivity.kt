/*
 * Drives the forgotten-PIN reset with two view models and one direct call. The send button asks
 * codeViewModel for a code, and its result shows the sent notice. The submit button checks the new
 * PIN on the device, and validate trades the typed code for a pinToken, which goes to
 * pinViewModel.changePin. pinViewModel.verifyResult decides the end: success closes the screen
 * with RESULT_OK, anything else shows an error. Every failure path goes through showError.
 */
package com.elnetia.android.melvario

import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.service.ApiServices
import app.viewmodel.melvario.WithdrawalPinInfoViewModel
import com.elnetia.android.activity.BaseActivity2
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.viewModel.VerifyResetPinViewModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resets a forgotten withdrawal PIN: a code is sent to the account (after the captcha), the code
 * entered gives a PIN token, and the new PIN (entered twice) is set with it for the PIN's usage
 * ("option"). The screen closes once the new PIN is set.
 */
class VerifyResetPinActivity : BaseActivity2() {

    /**
     * Both view models are scoped to this activity through ViewModelProvider(this), so they
     * outlive a rotation of the screen.
     */
    private val codeViewModel by lazy { ViewModelProvider(this)[VerifyResetPinViewModel::class.java] }
    private val pinViewModel by lazy { ViewModelProvider(this)[WithdrawalPinInfoViewModel::class.java] }
    /**
     * Set first in onCreate, before any listener or observer that calls showError can run.
     */
    private lateinit var error: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_reset_pin)
        error = findViewById<TextView>(R.id.reset_pin_error)!!
        val code = findViewById<EditText>(R.id.reset_pin_code)!!
        val pin = findViewById<EditText>(R.id.reset_pin_new)!!
        val confirm = findViewById<EditText>(R.id.reset_pin_confirm)!!
        val sent = findViewById<TextView>(R.id.reset_pin_sent)!!
        findViewById<View>(R.id.reset_pin_close)!!.setOnClickListener { finish() }
        findViewById<Button>(R.id.reset_pin_send)!!.setOnClickListener { codeViewModel.verifyResetPin("reset_sporty_pin") }
        // A null response, a null body or a body whose isSuccessful is not true all show the
        // generic failure text. Success only reveals the sent notice and leaves the fields as they
        // are.
        codeViewModel.result.observe(this) { response ->
            if (response?.body()?.isSuccessful == true) sent.visibility = View.VISIBLE else showError(null)
        }
        // A null response also counts as failure. response?.message lets showError fall back to
        // the generic text when the server sent no message.
        pinViewModel.verifyResult.observe(this) { response ->
            if (response?.isSuccessful == true) {
                setResult(RESULT_OK)
                finish()
            } else {
                showError(response?.message)
            }
        }
        findViewById<Button>(R.id.reset_pin_submit)!!.setOnClickListener {
            val newPin = pin.text.toString()
            // The checks run in order, so a 3-digit PIN reports too-short even when the
            // confirmation differs. 1234 confirmed as 1234 goes on to validate. Only the length is
            // checked, not which characters were typed.
            when {
                newPin.length < 4 -> showError(getString(R.string.g2_withdraw_pin__pin_too_short))
                newPin != confirm.text.toString() -> showError(getString(R.string.g2_withdraw_pin__pins_do_not_match))
                else -> validate(code.text.toString(), newPin)
            }
        }
    }

    /** The code entered gives the PIN token that sets the new PIN. */
    private fun validate(code: String, newPin: String) {
        // The code is sent as a JSON string, e.g. {"otpCode":"123456"}.
        val body = JsonObject().apply { addProperty("otpCode", code) }
        ApiServices.patronApiService.validateWithdrawPinOtp(body.toString()).enqueue(object : Callback<BaseResponse<JsonObject>> {
            override fun onResponse(call: Call<BaseResponse<JsonObject>>, response: Response<BaseResponse<JsonObject>>) {
                // token is null when the body is missing or not successful, or when it has no data
                // or no pinToken.
                val token = response.body()?.takeIf { it.isSuccessful }?.data?.get("pinToken")?.asString
                // A missing token shows the server's message. Otherwise changePin gets the option
                // extra, or 62 when the caller set none.
                if (token == null) showError(response.body()?.message)
                else pinViewModel.changePin(token, newPin, intent.getIntExtra("option", 62))
            }

            // A network failure or an unreadable response shows only the generic text.
            override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) = showError(null)
        })
    }

    private fun showError(message: String?) {
        // A null message and an empty message both become the generic failure text.
        error.text = if (message.isNullOrEmpty()) getString(R.string.g2_withdraw_pin__failed) else message
        error.visibility = View.VISIBLE
    }
}
