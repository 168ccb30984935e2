/*
 * Shows a boleto deposit's amount, masked CPF, deadline and barcode image, parsed from a gateway
 * JSON string passed in the launching intent, and lets the user download the boleto PDF or check
 * the trade's status. onCreate picks the parcelable type from the "boleto_from" extra and calls
 * bindBoletoData, which fills the views and stores tradeId and pdfLink in fields. Those fields are
 * read later by the lazy pdfDownloader and by the next-button handler, so binding must happen
 * first. The download button is disabled on tap and re-enabled only by the download result or a
 * permission denial.
 */
package com.elnetia.android.brimetix.payluqa

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import app.binding.BoletoDownloadBinding
import app.confirm.KycDialogs
import app.gift.navigation.Destination
import app.torsavik.retrofit.RetrofitProvider2
import app.permission.PermissionCallback
import app.update.PdfDownloader
import app.update.UpdateNavigator
import app.util.ActivityNavigator
import app.util.AmountFormatter
import app.util.ServiceLocator
import app.favorites.ToastUtils2
import timber.log.Timber
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.permission.PermissionActivity
import com.dorrimex.android.permission.PermissionHelper
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.fileprovider.MyFileProvider
import com.elnetia.android.brimetix.data.BoletoGatewayData
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.basepay.TransactionSuccessActivity
import com.elnetia.android.brimetix.BrimeTixBaseActivity
import com.elnetia.plugin.elmelio.data.Transaction
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import route.RouteFactory

class BoletoDownloadActivity : BrimeTixBaseActivity() {

    companion object {
        private val onCloseClicked = { activity: BoletoDownloadActivity, button: View ->
            activity.finish()
        }

        /**
         * Does nothing when tradeId is null, which happens when onCreate bound no data. Each tap
         * fetches a fresh LiveData and attaches a new observer. The observer sends Success to
         * handleTradeResponse and Failure to a toast plus a log entry.
         */
        private val onNextClicked = { activity: BoletoDownloadActivity, button: View ->
            activity.tradeId?.let { tradeId ->
                val liveData = activity.viewModel.getCydaNexResult(tradeId)
                // The activity is the lifecycle owner, so this observer is also dropped when the
                // activity is destroyed, even if no final result ever arrives.
                liveData.observe(activity) { result ->
                    activity.hideLoading()
                    // hideLoading runs before this branch on every emission, so a Loading result
                    // hides the spinner and then shows it again.
                    when (result) {
                        is Result.Success -> activity.handleTradeResponse(result.data)
                        is Result.Failure -> {
                            ToastUtils2.show(
                                com.elnetia.android.gp.R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                                Toast.LENGTH_SHORT
                            )
                            Timber.tag("SB_INT").e(result.throwable)
                        }
                        Result.Loading -> activity.showLoading()
                    }

                    // Stop observing once a final result has arrived
                    if (result !is Result.Loading) {
                        liveData.removeObservers(activity)
                    }
                }
            }
        }

        /**
         * The button stays disabled until the download or permission-denied callback re-enables it, so a second
         * download cannot start while one runs.
         */
        private val onDownloadClicked = { activity: BoletoDownloadActivity, button: AppCompatButton, view: View ->
            activity.requestPermissionAndDownload()
            button.isEnabled = false
        }

        /**
         * Builds the help URL from RetrofitProvider2's web base plus a fixed path and fragment,
         * then hands it to the shared router.
         */
        private val openHelpPage = { view: View ->
            val url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/deposit")
            ServiceLocator.getRouter().navigate(url)
        }

        private val openHome = { view: View ->
            ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME))
        }
    }

    /**
     * Locale.US keeps the digits and separators the same on every device. It is used only from
     * bindBoletoData, which runs on the main thread during onCreate.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
    /**
     * Set by bindBoletoData and read once by the lazy pdfDownloader initializer.
     */
    private var pdfLink: String? = null
    private var tradeId: String? = null

    lateinit var binding: BoletoDownloadBinding

    private val viewModel: BrimeTixViewModel by viewModels()

    /**
     * Created on the first startPdfDownload, capturing pdfLink and tradeId at that moment, so
     * later changes to those fields never reach the downloader. For example, tradeId "T1" gives
     * the file name "T1_Boleto_Deposit.pdf", and a null tradeId gives "null_Boleto_Deposit.pdf".
     */
    private val pdfDownloader by lazy {
        val link = this@BoletoDownloadActivity.pdfLink
        val name = this@BoletoDownloadActivity.tradeId + "_Boleto_Deposit.pdf"
        PdfDownloader.create(this, link, name)
    }

    /**
     * Routes on response.data.status. A null data or status is not matched by any numbered branch,
     * so it falls to the failed-deposit dialog.
     */
    private fun handleTradeResponse(
        response: BaseResponse<CydaNexData>
    ) {
        when (response.data?.status) {
            10 -> { //pending

                showMessageDialog(
                    getString(com.elnetia.android.gp.R.string.page_payment__pending_request),
                    response.message,
                    true
                )
            }

            20 -> { //success
                // The !! on payAmount cannot fail here, because reaching this branch means
                // data?.status was 20, so data was non-null. The type extra is always 1 from this
                // screen.
                val intent = Intent(this@BoletoDownloadActivity, TransactionSuccessActivity::class.java).apply {
                    putExtra("tradeId", tradeId)
                    putExtra("number", response.data?.phoneNo)
                    putExtra("amount", AmountFormatter.format(response.data!!.payAmount))
                    putExtra("type", 1)
                }
                startActivity(intent)
            }

            // Status 80 shows the KYC pending-request dialog with the server message instead of a
            // plain message dialog.
            80 -> {
                KycDialogs.showPendingRequestDialog(
                    this,
                    this.supportFragmentManager,
                    com.elnetia.android.gp.R.drawable.set_up_withdrawal_pin,
                    response.message,
                )
            }

            else ->
                showMessageDialog(
                    getString(com.elnetia.android.gp.R.string.page_payment__failed_to_deposit),
                    response.message,
                    true,
                )
        }
    }

    private fun bindBoletoData(gatewayResponse: String?,
                               tradeId: String?,
                               initAmount: String?) {
        // Gson returns null for a null input string, so every boletoData field read below goes
        // through ?. and may come out null.
        val boletoData: BoletoGatewayData? =
            Gson().fromJson<BoletoGatewayData?>(
                gatewayResponse, object : TypeToken<BoletoGatewayData?>() {
                }.type
            )

        binding.amountText.text = getString(com.elnetia.android.gp.R.string.boleto_barcode_page_amount, (initAmount?.toDouble() ?: 0.0) / 10000.0)
        this@BoletoDownloadActivity.tradeId = tradeId
        binding.currency.text = AccountHelper.getInstance().currencyCode

        var cpf = boletoData?.cpf
        // Keeps all but the last five characters. For example, "12345678901" becomes
        // "123456*****", and exactly "12345" becomes "*****".
        cpf = if (cpf != null && cpf.length >= 5) {
            cpf.substring(0, cpf.length - 5) + "*****"
        } else {
            // Return as-is if CPF is null or less than 5 characters
            cpf
        }
        binding.cpfValue.text = cpf
        // A missing deadline is formatted from 0 epoch milliseconds, so the field is never left
        // blank.
        binding.deadlineValue.text =
            dateFormat.format(boletoData?.deadline ?: 0L)
        pdfLink = (boletoData?.pdfLink)
        val barcode = boletoData?.barcode
        // Without a barcode the image view keeps whatever it already showed, and no request is
        // made.
        if (barcode != null) {
            val url = this.buildBarcodeUrl(barcode)
            ServiceLocator.getImageService().loadUrlInto(url, binding.barcodeImage)
        }
    }

    private fun startPdfDownload() {
        // Every result path ends by re-enabling the download button, which pairs with the disable
        // in onDownloadClicked.
        pdfDownloader.start(
            object : UpdateNavigator {
                override fun setCallback(result: PdfDownloader.DownloadResult) {
                    when (result) {
                        PdfDownloader.DownloadResult.SUCCESS -> {
                            ToastUtils2.showLong(com.elnetia.android.gp.R.string.app_common__toast_download_completed)

                        }

                        else -> {
                            ToastUtils2.showLong(com.elnetia.android.gp.R.string.app_common__toast_download_failed)
                        }
                    }
                    binding.downloadButton.isEnabled = true
                }

                // Progress updates are ignored. The only start feedback is the toast shown in
                // dismissProgress.
                override fun showProgress(progress: Int) {

                }

                override fun dismissProgress() {
                    ToastUtils2.showLong(com.elnetia.android.gp.R.string.app_common__toast_download_start)
                }

                // Supplies the intent used to open the finished PDF. No install intent is
                // provided, since the download is a document.
                override fun buildOpenIntent(file: File): Intent? {
                    return ActivityNavigator.getOpenFileIntent(
                        this@BoletoDownloadActivity,
                        file
                    )
                }

                override fun buildInstallIntent(file: File): Intent? {
                    return null
                }
            }
        )
    }

    private fun requestPermissionAndDownload() {
        // Storage permission is requested only when MyFileProvider reports it is needed. A denial
        // re-enables the button, because no download callback will run to do it.
        if (MyFileProvider.needsStoragePermission()) {
            val permission = PermissionHelper.getStoragePermissions()
            PermissionActivity.request(this, permission, object : PermissionCallback {
                override fun onGranted() {
                    startPdfDownload()
                }

                override fun onDenied() {
                    ToastUtils2.showLong(com.elnetia.android.gp.R.string.common_functions__permission_denied)
                    binding.downloadButton.isEnabled = true
                }
            })
        } else {
            startPdfDownload()
        }
    }

    /**
     * The barcode image endpoint needs the Authorization header, so Glide is given a GlideUrl
     * carrying the access token current at bind time. The host comes from the "elnetia.api.base"
     * system property, with a built-in default.
     */
    private fun buildBarcodeUrl(barcode: String): GlideUrl {
        return GlideUrl(
            System.getProperty("elnetia.api.base", "https://www.wallet.example") + "/api/int/pocket/v1/wallet/barcodeGenerator/$barcode?width=1&height=80",
            LazyHeaders.Builder().addHeader(
                "Authorization",
                AccountHelper.getInstance().lastAccessToken
            )
                .build()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BoletoDownloadBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // A missing extra defaults to 1, which reads a CydaNexResponse. A value of 2 reads a
        // Transaction under the same key. Any other value, or no extras at all, binds nothing.
        val fromType = intent.getIntExtra("boleto_from", 1)
        intent.extras?.let {
            when (fromType) {
                1 -> {
                    val cydaNexResponse = it.getParcelable<CydaNexResponse>("trade_response")
                    bindBoletoData(cydaNexResponse?.gatewayResponse, cydaNexResponse?.tradeId, cydaNexResponse?.initAmount?.toString())
                }
                2 -> {
                    val boletoTrade = it.getParcelable<Transaction>("trade_response")
                    // The Transaction supplies its linkText as the gateway JSON, and its amount is
                    // converted to a string for bindBoletoData.
                    bindBoletoData(boletoTrade?.linkText, boletoTrade?.tradeId, "${boletoTrade?.initAmount}")
                }
            }
        }

        binding.downloadButton.apply {
            setText(com.elnetia.android.gp.R.string.component_boleto_deposit_info__download)
            // The button itself is passed as `this` so the shared handler can disable it.
            setOnClickListener { onDownloadClicked(this@BoletoDownloadActivity, this, it) }
        }
        binding.nextButton.apply {
            setButtonText(com.elnetia.android.gp.R.string.common_functions__next)
            setOnClickListener { onNextClicked(this@BoletoDownloadActivity, it) }
        }

        binding.backButton.setOnClickListener { onCloseClicked(this, it) }
        binding.homeButton.setOnClickListener { openHome(it) }
        // The help and home handlers ignore the clicked view and go through the shared router.
        binding.depositHelpCenterButton.setOnClickListener { openHelpPage(it) }
    }

}
