/*
 * Shows a Pix deposit's QR code, amount and copyable code, taken from a CydaNexResponse passed in
 * the fragment arguments. The user can copy the code, save the QR image once storage permission is
 * granted, or submit to ask for the trade's status. onViewCreated sets the currency and payment
 * method, reads the arguments, binds the views and starts the observers. onResume reloads CPF
 * data, KYC limits and summary amounts each time the page returns. Those results feed
 * updateMaxDepositAmount, and the trade-status observer maps status codes to a dialog, a success
 * screen or a KYC tier prompt.
 */
package com.elnetia.android.brimetix.velrivio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.permission.PermissionActivity
import com.dorrimex.android.permission.PermissionHelper
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.databinding.FragmentPixQrCodeBinding
import com.elnetia.android.brimetix.PayBaseFragment
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.brimetix.viewmodel.PixViewModel
import com.elnetia.android.gp.R
import com.elnetia.extensions.viewBinding
import app.basepay.viewmodel.PayViewModel
import app.confirm.KycDialogs
import app.qrcode.QrCodeGenerator
import app.util.AmountFormatter
import app.util.ImageSaver
import app.favorites.ToastUtils2
import app.permission.PermissionCallback
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import od.LimitCalculator
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PixQrCodeFragment : PayBaseFragment(R.layout.fragment_pix_qr_code) {
    private val binding by viewBinding(FragmentPixQrCodeBinding::bind)
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Built only from the pix qrCode text, and it is the image saveQrImage writes. If the response
     * has only qrImage, this stays null and saving reports failure.
     */
    private var qrBitmap: Bitmap? = null

    private val pixCpfViewModel: PayViewModel by viewModels()
    private val brimeTixViewModel: BrimeTixViewModel by viewModels()
    private val pixViewModel: PixViewModel by viewModels()

    /**
     * Stays empty until the CPF flow returns bizCode 10000; it is passed on to the success screen.
     */
    private var maskedCpf: String = ""

    fun onPageShown() {}

    fun onPageHidden() {}

    override fun onDestroyView() {
        super.onDestroyView()
        permissionLauncher = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so limits and summary refresh each time the page comes back; each
        // call attaches fresh observers.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currencyCode = PaymentProvider.PIX.code.toString()
        paymentMethod = ChannelType.PIX.code.toString()
        // Without arguments, cydaNexResponse and kycTier keep their current values before
        // binding.
        arguments?.let {
            // A missing parcelable gives null, which bindPixInfo tolerates because every access
            // there is null-safe.
            cydaNexResponse = it.getParcelable(PIX_CPF_ID)
            // getInt returns 0 when the key is absent.
            kycTier = it.getInt(PIX_KYC_TIER)
        }
        setupViews()
        bindPixInfo(cydaNexResponse)
        collectData()
        observeTradeResult()
    }

    private fun observeTradeResult() {
        pixCpfViewModel.cydaNexDataResult.observe(viewLifecycleOwner) { response ->
            val cydaNexData = response.body()?.data ?: return@observe

            try {
                when (cydaNexData.status) {
                    10 -> {
                        showResultDialog(
                            cydaNexData.status,
                            getString(R.string.page_payment__you_deposit_request_has_been_submitted_tip_pix),
                            true
                        )
                    }
                    20 -> {
                        // Passes the tradeId, or an empty string if it is missing, plus maskedCpf,
                        // which is still empty if the CPF request has not finished.
                        VelriVioSuccessActivity.start(
                            requireActivity(), cydaNexData, 1, cydaNexResponse?.tradeId ?: "", "Pix", maskedCpf
                        )
                    }
                    80 -> {
                        KycDialogs.showPendingRequestWithText(
                            context,
                            childFragmentManager,
                            kycTier.toString(),
                            R.drawable.set_up_withdrawal_pin,
                            R.string.page_payment__your_deposit_request_has_been_submitted_you_will_need_tier_vnum_tip,
                        )
                    }
                    else -> {
                        // Any status other than 10, 20 and 80 is shown as status 30 with the
                        // server's message.
                        showResultDialog(
                            30,
                            response.body()?.message,
                            true
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the dialogs or from starting the activity are printed and
                // swallowed, so the observer stays attached.
                e.printStackTrace()
            }
        }
    }

    private fun saveQrImage(context: Context) {
        // The US locale keeps the digits in the timestamp ASCII regardless of the device language.
        val fileName = "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.png"
        (qrBitmap?.let { ImageSaver.saveBitmap(context, it, fileName, true) } ?: false).let {
            ToastUtils2.show(
                if (it) R.string.common_feedback__successfully_saved else R.string.common_feedback__save_failed,
                1
            )
        }
    }

    private fun bindPixInfo(cydaNexResponse: CydaNexResponse?) {
        cydaNexResponse?.pix?.qrCode?.let {
            // 400 is passed to the generator as the size of the QR bitmap.
            qrBitmap = QrCodeGenerator.encode2(it, 400)
            binding.qrcodeView.setImageBitmap(qrBitmap)
        }

        cydaNexResponse?.pix?.qrImage?.let { qrImage ->
            qrImage.substring(qrImage.indexOf(',') + 1).let {
                // Flag 0 is Base64.DEFAULT.
                val imageBytes = Base64.decode(it, 0)
                // Glide loads asynchronously into the same view, so when both fields are present
                // this image replaces the generated bitmap on screen.
                Glide.with(requireContext()).load(imageBytes).centerCrop().into(binding.qrcodeView)
            }
        }

        // The amount is stored in units of 1/10000, so 1500000 is shown formatted as 150.0.
        cydaNexResponse?.amount?.let { binding.pixDepositAmount.setText(AmountFormatter.format(it.toDouble() / 10000.0)) }
        binding.pixCodeView.text = cydaNexResponse?.pix?.qrCode
        // The listener captures this response, so a later change to the cydaNexResponse field does
        // not change what is copied.
        binding.copyContainer.setOnClickListener { onCopyClick(cydaNexResponse, it) }
        binding.downloadContainer.setOnClickListener { onShareClick(it) }
    }

    private fun onCopyClick(cydaNexResponse: CydaNexResponse?, view: View) {
        copyPixCode(cydaNexResponse?.pix?.qrCode ?: "")
    }

    private fun onShareClick(view: View) {
        // The image is saved only in onGranted; a denial only shows a toast.
        PermissionActivity.request(
            view.context,
            PermissionHelper.getStoragePermissions(),
            object : PermissionCallback {
                override fun onGranted() {
                    saveQrImage(view.context)
                }

                override fun onDenied() {
                    ToastUtils2.showLong(R.string.common_functions__permission_denied)
                }
            }
        )
    }

    private fun setupViews() {
        binding.pixDepositCurrency.text = getString(R.string.pix_currency_label, AccountHelper.getInstance().currencyCode)
        binding.depositButton.setButtonText(getString(R.string.common_functions__next))
        binding.depositButton.setOnClickListener { onSubmitClick(it) }
    }

    private fun onSubmitClick(view: View?) {
        // The answer arrives through cydaNexDataResult, which observeTradeResult handles; tradeId
        // may be null here.
        pixCpfViewModel.queryCydaNexData(cydaNexResponse?.tradeId)
    }

    private fun copyPixCode(code: String) {
        val clipboard: ClipboardManager? = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("copy_pix_code", code)
        clipboard?.setPrimaryClip(clip)
        // The success toast is shown without checking whether the clipboard was obtained.
        ToastUtils2.showText(getString(R.string.common_feedback__successfully_copied))
    }

    private fun loadData() {
        pixViewModel.fetchCpfData(AccountHelper.getInstance().userId ?: "")

        val kycLimitLiveData = brimeTixViewModel.getKycLimitData(
            arrayOf(PaymentProvider.PIX.code.toString()),
            arrayOf(ChannelType.PIX.code.toString()),
            arrayOf("1"),
            false
        )

        // The result is stored in kycLimitData, and the maximum is recomputed only if fullSummary
        // has already arrived, because the calculation uses both.
        kycLimitLiveData.observe(viewLifecycleOwner) {
            handleNetworkResult(it, onSuccessAction = { response ->
                kycLimitData = response.data
                if (fullSummary != null) updateMaxDepositAmount()
            })

            // The observer detaches after the first non-loading result, so each loadData handles
            // exactly one outcome per request.
            if (it !is Result.Loading) {
                kycLimitLiveData.removeObservers(viewLifecycleOwner)
            }
        }

        val fullSummaryAmountLiveData = brimeTixViewModel.getFullSummaryAmount(
            AccountHelper.getInstance().userId ?: "",
            AccountHelper.getInstance().currencyCode ?: "",
            false
        )

        fullSummaryAmountLiveData.observe(viewLifecycleOwner) {
            // The summary always triggers a recomputation, even when kycLimitData is still null,
            // and LimitCalculator receives whatever is present.
            handleNetworkResult(it, onSuccessAction = { response ->
                fullSummary = response.data
                updateMaxDepositAmount()
            })

            if (it !is Result.Loading) {
                fullSummaryAmountLiveData.removeObservers(viewLifecycleOwner)
            }
        }
    }

    private fun updateMaxDepositAmount() {
        // 设置KYC相关信息后更新最大充值金额
        maxDepositAmount = (LimitCalculator.getAvailableLimit(
            kycLimitData,
            fullSummary,
            PaymentProvider.PIX.code.toString(),
            ChannelType.PIX.code.toString(),
            PaymentConfigAgent.getInstance().depositMin,
            1
        ))
        // Checks the amount already in the field against the new maximum, so the required level
        // stays current.
        updateRequiredLevel(binding.pixDepositAmount.text.toString())
    }

    private fun collectData() {
        pixViewModel.apply {

            // Collection runs only while the view's lifecycle is at least STARTED, and it
            // restarts on return.
            cpfStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
                handleNetworkResult(it, onSuccessAction = { response ->
                    if (response.bizCode == 10000) {
                        maskedCpf = response.data?.maskedCpf ?: ""
                    } else {
                        showPendingDialog(
                            getString(R.string.common_feedback__something_went_wrong),
                            getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                            true
                        )
                    }
                })
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    companion object {
        /**
         * Argument keys the caller must use to supply the response and the KYC tier read in
         * onViewCreated.
         */
        private const val PIX_CPF_ID = "pix_cpf_id"
        private const val PIX_KYC_TIER = "pix_kyc_tier"
    }
}
