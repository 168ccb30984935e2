/*
 * Shows one saved crypto withdrawal wallet, lets the user rename or delete it, and closes once the
 * server accepts either change. The wallet address, name, id and currency code arrive as intent
 * extras written by start, and setupViews copies them into the views, currencyType and walletId.
 * The save and delete buttons each open a yes/no dialog whose callback calls saveWallet or
 * deleteWallet. Those start a view-model request and attach a result observer that shows or hides
 * loading, finishes the activity on success or shows an error, and then detaches itself.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.binding.EditWalletBinding
import app.gift.navigation.Destination
import app.torsavik.retrofit.RetrofitProvider2
import app.util.ServiceLocator
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import com.elnetia.android.gp.R

import crypto.CryptoCurrency
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import route.RouteFactory

class CryptoEditWalletActivity : CryptoEditWalletBaseActivity() {
    private lateinit var binding: EditWalletBinding

    private val viewModel: CryptoViewModel by viewModels()

    /**
     * Stays UNDEFINED until setupViews reads the currency extra; the header title, icon and hint
     * text all come from it.
     */
    private var currencyType: CryptoCurrency = CryptoCurrency.UNDEFINED
    /**
     * Empty when the id extra is missing; saveWallet and deleteWallet send it as it is, so
     * setupViews must run before either.
     */
    private var walletId: String = ""


    companion object {
        private const val EDIT_WALLET_ADDRESS = "edit_wallet_address"
        private const val EDIT_WALLET_NAME = "edit_wallet_name"
        private const val EDIT_WALLET_ID = "edit_wallet_id"
        private const val CURRENCY_TYPE = "currency_type"

        /**
         * The four extra keys must match the ones setupViews reads back, or those fields stay
         * empty or unset.
         */
        fun start(activity: Activity, walletAddress: String, walletName: String, walletId: String, cryptoCurrency: String) {
            Intent(activity, CryptoEditWalletActivity::class.java).apply {
                putExtra(EDIT_WALLET_ADDRESS, walletAddress)
                putExtra(EDIT_WALLET_NAME, walletName)
                putExtra(EDIT_WALLET_ID, walletId)
                putExtra(CURRENCY_TYPE, cryptoCurrency)
            }.run { activity.startActivity(this) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupViews and both button setups read binding, so the layout must be inflated and set
        // before them.
        setupViews()
        setupSaveButton()
        setupDeleteButton()
    }

    /**
     * Each button gets its own LongRef starting at zero, so save and delete are throttled
     * separately and the first tap passes the 350 ms check.
     */
    private fun setupDeleteButton() {
        binding.deleteButton.setOnClickListener(
            DeleteClickListener(Ref.LongRef(), 350L, this@CryptoEditWalletActivity, binding))
    }

    private fun setupSaveButton() {
        binding.saveButton.setOnClickListener(
            SaveClickListener(Ref.LongRef(), 350L, this@CryptoEditWalletActivity, binding))
    }

    @SuppressLint("StringFormatMatches")
    private fun setupViews() {
        intent?.apply {
            binding.addressEditView.text = getStringExtra(EDIT_WALLET_ADDRESS)
            binding.walletNameEditView.setText(getStringExtra(EDIT_WALLET_NAME))
            currencyType = CryptoCurrency.fromCode(getStringExtra(CURRENCY_TYPE))
            walletId = getStringExtra(EDIT_WALLET_ID) ?: ""
        }

        binding.backTitle.text = getString(R.string.component_crypto_address_detail__withdraw_wallet_detail)
        binding.headerTitle.text = currencyType.code
        binding.headerIcon.setImageResource(currencyType.iconRes)

        binding.hintContent.text = currencyType.getAddressNote(this)

        // The enum value itself, not its code, is the format argument.
        binding.walletAddressTitle.text = getString(R.string.page_withdraw__wallet_address_vcrypto__INT, currencyType)
        binding.walletNameEditView.setErrorView(binding.walletNameEditWarning)
        binding.walletNameEditView.run {
            // Attached after the name is prefilled above, so only later edits enable or disable
            // the save button.
            addTextChangedListener(NameLengthWatcher(binding, this@CryptoEditWalletActivity))
        }

        binding.backButton.setOnClickListener {
            finish()
        }

        binding.homeButton.setOnClickListener {
            (ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME)))
        }

        binding.helpCenterButton.setOnClickListener {
            val url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/how-to-withdraw")
            ServiceLocator.getPiService().navigate(url)
        }
    }

    internal fun saveWallet() {
        val jsonData = JSONObject().apply {
            put("walletId", walletId)
            put("walletName", binding.walletNameEditView.text.toString())
        }
        // The observer is given the returned LiveData so it can remove this activity's observers
        // after the first Success or Failure; a Loading result keeps it attached.
        viewModel.updateWallet(jsonData.toString()).apply {
            observe(this@CryptoEditWalletActivity, FunctionObserver(
                SaveResultObserver(this, this@CryptoEditWalletActivity, this@CryptoEditWalletActivity)))
        }
    }

    internal fun deleteWallet() {
        // Sends only walletId; the result handling is the same as for a save but uses
        // DeleteErrorCallback for the error dialog.
        viewModel.deleteWalletAddress(walletId).apply {
            observe(this@CryptoEditWalletActivity, FunctionObserver(
                DeleteResultObserver(this, this@CryptoEditWalletActivity, this@CryptoEditWalletActivity)))
        }
    }

    // Lets the result observers reach the base activity's protected error dialog.
    internal fun showError(title: String, message: String?, listener: DialogInterface.OnClickListener) {
        showErrorDialog(title, message, listener)
    }

}
