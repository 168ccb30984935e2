/*
 * Runs the new-number step of the primary phone change. sendCode checks the secret passed in the
 * arguments, registers the new number with the identity token, and opens an SMS OTP session; only
 * after all three succeed are the change and OTP tokens stored and the code field shown. confirm
 * checks the code with both tokens and navigates to the success route. Every request runs through
 * call, and refusals or exceptions end up in error, which the screen shows below the fields.
 */
package com.elnetia.feature.primaryphone.newnumber

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.service.ApiServices
import app.torsavik.retrofit.RetrofitProvider2
import app.util.Md5Utils
import com.dorrimex.android.core.model.primaryphone.PrimaryPhoneVerifyOTPBody
import com.dorrimex.android.core.model.primaryphone.UpdatePrimaryPhoneNumberBody
import com.dorrimex.android.core.model.primaryphone.VerifyIdentityBody
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.gp.R
import com.elnetia.feature.primaryphone.PrimaryPhoneApi
import composeutils.setComposeContent
import kotlinx.coroutines.launch
import retrofit2.awaitResponse
import theme.AppTheme
import verification.state.OtpCodeRequest

/**
 * The primary phone's new-number step, after the identity step: the withdrawal PIN or the password
 * that step asked is checked, the new number is sent and its code goes to it; the code typed confirms the change, and
 * the success page follows.
 */
class PrimaryPhoneNewNumberFragment : Fragment() {
    /**
     * Built lazily on the first request from the shared Retrofit instance.
     */
    private val api by lazy { RetrofitProvider2.retrofit().create(PrimaryPhoneApi::class.java) }
    /**
     * Both tokens stay null until sendCode fully succeeds; confirm sends an empty string for a
     * missing one.
     */
    private var changeToken: String? = null
    private var otpToken: String? = null
    private val codeSent = mutableStateOf(false)
    private val error = mutableStateOf<String?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setComposeContent { AppTheme { NewNumberScreen(codeSent.value, error.value, ::sendCode, ::confirm) } }
        }

    private fun sendCode(phone: String) = call {
        // A missing value argument becomes an empty string.
        val value = requireArguments().getString("value").orEmpty()
        // The identity page (the entry below) asked the withdrawal PIN when its status is ENABLED, else the password.
        val pin = findNavController().previousBackStackEntry?.arguments?.getString("withdraw_pin_status") == "ENABLED"
        // A PIN goes Base64-encoded without line breaks in the first field; a password goes as its
        // MD5 hash in the second, with the other field left empty.
        val identity = api.verifyIdentity(if (pin) VerifyIdentityBody(Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP), "")
            else VerifyIdentityBody("", Md5Utils.md5(value)))
        if (!identity.isSuccessful) return@call fail(identity)
        // The new number is sent with the identity step's token, which may be null if that reply
        // had no data.
        val update = api.updatePrimaryPhoneNumber(UpdatePrimaryPhoneNumberBody(phone, identity.data?.token))
        if (!update.isSuccessful) return@call fail(update)
        // A null body, as for a non-2xx reply, shows the connection error through fail(null).
        val session = ApiServices.msgApiService.createOtpSession(
            OtpCodeRequest(null, phone, AccountHelper.getInstance().phoneCountryCode, "sms", null)).awaitResponse().body() ?: return@call fail(null)
        if (!session.isSuccessful) return@call fail(session)
        // Stored only here, after all three replies succeed; sending again reruns the whole chain
        // and replaces them.
        changeToken = update.data?.token
        otpToken = session.data?.token
        codeSent.value = true
    }

    private fun confirm(code: String) = call {
        val result = api.verifyOtp(PrimaryPhoneVerifyOTPBody(code, otpToken.orEmpty(), changeToken.orEmpty()))
        if (!result.isSuccessful) return@call fail(result)
        findNavController().navigate("primary_phone_updated_successfully_route")
    }

    /** Shows the refusal's message, or without an answer the connection error. */
    private fun fail(response: BaseResponse<*>?) {
        error.value = response?.message
            ?: getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
    }

    private fun call(block: suspend () -> Unit) {
        // Clears the last error before each request so an old message does not linger.
        error.value = null
        // Tied to the view's lifecycle, so a request still running when the view is destroyed is
        // cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                block()
            } catch (e: Exception) {
                error.value = getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
            }
        }
    }
}

/** The new number and, once its code was sent, the code; an error of the last request shows below. */
@Composable
private fun NewNumberScreen(codeSent: Boolean, error: String?, onSendCode: (String) -> Unit, onConfirm: (String) -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        Text(stringResource(R.string.p02_primary_phone_new_number_title))
        FieldAndButton(R.string.p02_primary_phone_new_number, R.string.p02_primary_phone_send_code, onSendCode)
        // The code field appears only once sendCode has set codeSent; the number field stays, so
        // the code can be sent again.
        if (codeSent) FieldAndButton(R.string.p02_primary_phone_code, R.string.p02_primary_phone_confirm, onConfirm)
        if (error != null) Text(error, Modifier.padding(top = 16.dp))
    }
}

/** A field and the button that hands on what was typed (enabled once something is). */
@Composable
private fun FieldAndButton(label: Int, button: Int, onClick: (String) -> Unit) {
    // Each FieldAndButton remembers its own text, so the number and the code do not share state.
    var value by remember { mutableStateOf("") }
    OutlinedTextField(value = value, onValueChange = { value = it },
        label = { Text(stringResource(label)) },
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp))
    Button(onClick = { onClick(value) }, enabled = value.isNotEmpty(),
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        Text(stringResource(button))
    }
}
