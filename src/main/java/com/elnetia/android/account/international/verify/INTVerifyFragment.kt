package com.elnetia.android.account.international.verify

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.android.account.international.data.model.INTVerifyData
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.gp.R
import com.elnetia.extensions.getTrimmedText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The e-mail code check of the international site, opened with the address, the ticket the code
 * was sent under ("verify_token") and the purpose ("type": "register" from the log-in of an
 * unverified address, "reset_pwd" from forgot password). A checked reset goes on to the new
 * password (ResetPwdNavigation); a checked registration back to the log-in.
 */
class INTVerifyFragment : INTVerifyFragmentBase(R.layout.int_verify_fragment) {

    private val viewModel by viewModels<INTVerifyViewModel>()
    private val codeComplete = MutableStateFlow(false)
    private lateinit var args: VerifyArgs
    private lateinit var code: ClearEditText

    override val loadingStateFlow: Flow<Boolean>
        get() = codeComplete

    override val loadingView: View
        get() = requireView().findViewById<View>(R.id.next)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        args = VerifyArgs(arguments.getString("email", ""), arguments.getString("verify_token", ""),
            arguments.getString("type", ""))
        bindToken(args.token)
        viewModel.verifyData = INTVerifyData(args.email)
        view.findViewById<TextView>(R.id.hint)!!.text = getString(R.string.p01_int_verify__hint, args.email)
        view.findViewById<View>(R.id.close)!!.setOnClickListener { requireActivity().finish() }
        code = view.findViewById<ClearEditText>(R.id.code)!!
        code.setErrorView(view.findViewById<TextView>(R.id.error))
        code.doAfterTextChanged {
            code.error = null
            codeComplete.value = it.toString().trim().length == 6
        }
        (loadingView as com.elnetia.android.widget.ProgressButton).setButtonText(R.string.common_functions__next)
        loadingView.setOnClickListener { verify() }
        view.findViewById<View>(R.id.resend)!!.setOnClickListener { resend() }
    }

    private fun verify() {
        if (args.purpose == "reset_pwd") {
            observe(viewModel.intResetPwdVerify(token, code.getTrimmedText())) {
                findNavController().navigate(ResetPwdNavigation.to(args.email, it.data.token, false))
            }
        } else {
            observe(viewModel.intRegisterVerify(token, code.getTrimmedText())) { navigateToLogin(token) }
        }
    }

    /** A new code under a new ticket. */
    private fun resend() {
        if (args.purpose == "reset_pwd") {
            observe(viewModel.intResetPwdConfirm()) { bindToken(it.data.token) }
        } else {
            observe(viewModel.intRegisterResend(args)) {}
        }
    }

    /** Runs onSuccess for a successful answer; a refused one shows the server's message under the code. */
    private fun <T> observe(data: LiveData<Result<BaseResponse<T>>>, onSuccess: (BaseResponse<T>) -> Unit) {
        val owner = viewLifecycleOwner
        data.observe(owner) { result ->
            if (result is Result.Loading) {
                showLoading()
                return@observe
            }
            hideLoading()
            data.removeObservers(owner)
            if (result is Result.Success && result.data.isSuccessful) {
                onSuccess(result.data)
            } else {
                code.error = (result as? Result.Success)?.data?.message
                    ?: getString(R.string.common_feedback__something_went_wrong_tip)
            }
        }
    }
}
