/*
 * Runs account deactivation or reactivation as a chain of launched screens whose results all come
 * back to onStep. Each launched screen hands back an AccountActivation.Data whose status picks the
 * next step: a web page, an OTP screen, a server call through call, or a result fragment through
 * showResult. The web-page launcher and the OTP launcher read the Data from different extras
 * ("data" and "accountActivationData"). Server calls show the loading view until they are
 * answered. A failed call shows a toast and closes the screen, and so does a missing or unknown
 * status.
 */
package com.elnetia.android.account

import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import action.ActionSource
import app.api2.PatronApi
import app.binding.AccountActivationBinding
import app.gift.navigation.Destination
import app.util.ActivityNavigator
import app.viewmodel.otp.OtpMessageViewModel
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.gp.R
import com.elnetia.android.service.ReportHelperService
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Deactivating or reactivating the account. The app's web page makes the choice
 * (AccountActivationWebViewActivity: "account_deactivate" opens the deactivation page of the
 * signed-in account, "account_deactivate_reactivate" the page that offers both), the OTP screens
 * check the phone (AccountActivationOtpUnifyAgentActivity), then the server deactivates the
 * account, or, for a reactivation, gives the token of the web page that completes it. The result
 * is shown by AccountActivationResultFragment.
 */
class AccountActivationActivity : AccountActivityBase() {

    /**
     * It is lateinit, so reading it before it is assigned throws; it must be set before onStep
     * reaches a server step.
     */
    lateinit var patronApi: PatronApi
    lateinit var reportHelperService: ReportHelperService

    private lateinit var binding: AccountActivationBinding
    private val messageViewModel by viewModels<OtpMessageViewModel>()

    /**
     * Registered as a property so the launcher exists before the activity starts, as the result
     * API requires. A result without data gives onStep null, and null finishes the screen.
     */
    private val webPage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onStep(it.data?.getParcelableExtra("data"))
    }

    private val otp = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onStep(it.data?.getParcelableExtra("accountActivationData"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountActivationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.loading.hide()
        // CLOSE finishes the screen, and CUSTOMER_SERVICE opens the help desk while this screen
        // stays open. Any other message is ignored.
        messageViewModel.messageLiveData.observe(this) {
            when (it) {
                "CLOSE" -> finish()
                "CUSTOMER_SERVICE" -> ActivityNavigator.openSportyDesk(this, ActionSource.HELP)
            }
        }
        // Launch only on a fresh start. After recreation the launched page is still on the stack,
        // and its result is delivered to the re-registered launcher, so launching again would open
        // it twice.
        if (savedInstanceState == null) {
            webPage.launch(
                if (intent.data?.host == Destination.ACCOUNT_DEACTIVATE.route) {
                    AccountActivationWebViewActivity.createDeactivateIntent(this)
                } else {
                    AccountActivationWebViewActivity.createSelectIntent(this)
                }
            )
        }
    }

    /**
     * A null data or status falls to else and finishes. Example: REACTIVATE_OTP_DONE with no
     * reactivateResult verifies the code, stores the token on data and reopens the web page. The
     * page's later result comes back here with its own status.
     */
    private fun onStep(data: AccountActivation.Data?) {
        when (data?.status) {
            "DEACTIVATE_SELECT_DONE", "REACTIVATE_SELECT_DONE" ->
                otp.launch(AccountActivationOtpUnifyAgentActivity.createIntent(this, data))
            "DEACTIVATE_OTP_DONE" -> call(patronApi.deactivateAccount(data.toFullJson())) {
                showResult(199, null)
            }
            "REACTIVATE_OTP_DONE" -> {
                val result = data.reactivateResult
                if (result == null) {
                    // The code checked: the server's token opens the page that completes it.
                    call(patronApi.verifyReactivation(data.toOtpJson())) {
                        data.reactivateToken = it?.get("token")?.asString
                        webPage.launch(AccountActivationWebViewActivity.createReactivateIntent(this, data))
                    }
                } else if (result.bizCode == BaseResponse.BizCode.SUCCESS) {
                    result.saveAccountSession(data.phoneNumber)
                    // A successful reactivation with an empty or null message shows type 399; one
                    // with a message shows type 400 and passes the message along.
                    if (result.message.isNullOrEmpty()) showResult(399, null) else showResult(400, result.message)
                } else {
                    showResult(499, null)
                }
            }
            else -> finish()
        }
    }

    /**
     * Shows loading, then sends the request asynchronously. onSuccess gets body.data, which may be
     * null, only when a body is present and successful; every other outcome goes to fail, which
     * closes the screen.
     */
    private fun call(request: Call<BaseResponse<JsonObject>>, onSuccess: (JsonObject?) -> Unit) {
        binding.loading.showLoading()
        request.enqueue(object : Callback<BaseResponse<JsonObject>> {
            override fun onResponse(call: Call<BaseResponse<JsonObject>>, response: Response<BaseResponse<JsonObject>>) {
                binding.loading.hide()
                val body = response.body()
                if (body != null && body.isSuccessful) {
                    onSuccess(body.data)
                } else {
                    fail(body?.message)
                }
            }

            override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
                binding.loading.hide()
                fail(null)
            }
        })
    }

    private fun fail(message: String?) {
        Toast.makeText(this, message ?: getString(R.string.common_feedback__sorry_something_went_wrong),
                Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * Replaces the container's content with the result fragment. commitAllowingStateLoss lets a
     * network callback commit after state was saved, but the transaction is then lost if the
     * activity is recreated.
     */
    private fun showResult(type: Int, message: String?) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AccountActivationResultFragment::class.java,
                        bundleOf("type" to type, "message" to message))
                .commitAllowingStateLoss()
    }

}
