/*
 * Lets the user pick a fiat currency from a dropdown that the view model fills, then confirm it.
 * Once the server accepts the choice, the screen refreshes the account currency, reports result
 * code 10 and closes. onCreate wires the clicks, attaches the dropdown adapter and only then
 * starts loading, so the adapter already exists when the first list arrives. The chosen item lives
 * in the view model's selectedFiat, which the dropdown listener writes and the loading observer
 * reads back. Confirmation runs two requests in sequence: refreshCurrency starts only when
 * confirmCurrency returns bizCode 10000.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.binding.ReconfirmCurrencyBinding
import app.gift.navigation.Destination
import app.torsavik.retrofit.RetrofitProvider2
import app.util.ServiceLocator
import app.favorites.ToastUtils2
import logging.Logger
import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import dropdown.DropdownAdapter
import route.RouteFactory

class ReconfirmCurrencyActivity : ReconfirmCurrencyBaseActivity() {

    /**
     * Assigned in onCreate before any listener or observer can touch it.
     */
    private lateinit var binding: ReconfirmCurrencyBinding

    /**
     * The view model's selectedFiat is kept outside the activity, so the loader prefers it over
     * the default.
     */
    private val viewModel by viewModels<CryptoViewModel>()

    /**
     * Passed to every selectDropdown and confirmCurrency call, and nothing in this class changes
     * it.
     */
    private var currencyType: String = "FIAT"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReconfirmCurrencyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        setupCurrencyList()
        loadCurrencies()
    }

    private fun setupListeners() {
        binding.back.setOnClickListener {
            onMeClick(it)
        }
        binding.home.setOnClickListener {
            onHomeClick(it)
        }
        binding.helpCenterBtn.setOnClickListener {
            onHelpClick(it)
        }
        binding.currencySearchView.setupDefaultDropdown(0) {
            // The callback's flag shows the currency list when true and hides it when false.
            binding.popupCurrency.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Only the click lambda captures this, and it moves only on accepted clicks. For example,
        // clicks at 1000 and 1200 ms drop the second (200 < 350), but a third at 1400 ms is 400 ms
        // after 1000 and goes through.
        var lastClickTime = 0L
        binding.confirmButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore clicks within 350 ms of the last accepted one
            if (currentTimeMillis - lastClickTime < 350L) return@setOnClickListener
            lastClickTime = currentTimeMillis
            confirmCurrency()
        }
    }

    /**
     * Each navigation handler ignores its view and sends a route through the service locator's
     * router.
     */
    private fun onMeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val url = RouteFactory.create(Destination.ME)
        ServiceLocator.getRouter().navigate(url)
    }

    private fun onHomeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val url = RouteFactory.create(Destination.HOME)
        ServiceLocator.getRouter().navigate(url)
    }

    private fun onHelpClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val link = "/m/help#/how-to-play/others/deposit"
        // The relative help path becomes a full web URL before it is routed.
        val url = RetrofitProvider2.getWebUrl(link)
        ServiceLocator.getRouter().navigate(url)
    }


    private fun setupCurrencyList() {
        val adapter = DropdownAdapter()
        // Tapping the already selected item only closes the search field. Picking a different one
        // shows it in the field, stores it as selectedFiat and replaces the list with what
        // selectDropdown returns.
        adapter.setOnDropdownItemSelectedListener { dropdownData ->
            if (dropdownData.selected) {
                binding.currencySearchView.clearFocus()
            } else {
                binding.currencySearchView.updateData(dropdownData)
                viewModel.selectedFiat = dropdownData
                val currencies = viewModel.selectDropdown(dropdownData, currencyType)
                adapter.submitList(currencies)

                // show important note for Brazil
                val countryCode = AccountHelper.getInstance().countryCode
                if (countryCode.equals("BR", ignoreCase = true)) {
                    // This reads back the item just stored, so a BR account sees the note for any
                    // pick except BRL, and picking BRL shows nothing.
                    val currency = viewModel.selectedFiat
                    if (currency?.code != "BRL") {
                        this@ReconfirmCurrencyActivity.showErrorDialog(
                            title = getString(R.string.page_payment__important_note),
                            message = getString(R.string.page_payment__if_you_are_planning_to_use_pix_to_deposit_and_withdraw),
                            listener = { dialog, _ ->
                                dialog?.dismiss()
                            }
                        )
                    }
                }

                // Forces a full redraw after submitList.
                adapter.notifyDataSetChanged()
            }
        }
        binding.popupCurrency.adapter = adapter
    }

    private fun loadCurrencies() {
        val countryCode = AccountHelper.getInstance().countryCode
        // With no country code nothing is requested, and the dropdown stays empty.
        if (countryCode != null) {
            viewModel.currencyList(countryCode).observe(this) {
                // Runs on every emission, so a Loading result hides the indicator and then shows
                // it again.
                hideLoading()
                when (it) {
                    is Result.Success -> {
                        val currencies = it.data
                        // A selection the view model already holds wins over the default. If
                        // neither exists, the handler returns before the list is stored or shown.
                        val defaultData = viewModel.selectedFiat
                            ?: (viewModel.findDefaultCurrency(currencies) ?: return@observe)

                        // The list is stored in the view model before the selection is applied to
                        // the view.
                        viewModel.updateCurrencies(currencies)

                        updateCurrencySelection(defaultData)

                        // show important note for Brazil
                        if (countryCode.equals("BR", ignoreCase = true)) {
                            // Same note as on a manual pick, here for the initially chosen
                            // currency.
                            if (defaultData.code != "BRL") {
                                this.showErrorDialog(
                                    title = getString(R.string.page_payment__important_note),
                                    message = getString(R.string.page_payment__if_you_are_planning_to_use_pix_to_deposit_and_withdraw),
                                    listener = { dialog, _ ->
                                        dialog?.dismiss()
                                    }
                                )
                            }
                        }
                    }

                    is Result.Failure -> {
                        // Failures only toast and log under "SB_INT", and the screen stays open so
                        // the user can try again.
                        ToastUtils2.showToast(
                            R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                            0
                        )
                        Logger.instance.tag("SB_INT").log(it.throwable)
                    }

                    is Result.Loading -> showLoading()
                }
            }
        }
    }

    private fun updateCurrencySelection(defaultData: DropdownData?) {
        // Null or non-Currency data is ignored, and the safe cast skips the list update if the
        // adapter is not a DropdownAdapter.
        if (defaultData is Currency) {
            binding.currencySearchView.updateData(defaultData)
            (binding.popupCurrency.adapter as? DropdownAdapter)?.let { adapter ->
                val currencies = viewModel.selectDropdown(defaultData, currencyType)
                adapter.submitList(currencies)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun confirmCurrency() {
        viewModel.confirmCurrency(currencyType).observe(this) {
            hideLoading()
            when (it) {
                is Result.Success -> {
                    // Only bizCode 10000 counts as accepted. Any other code shows a message dialog
                    // even though the request itself succeeded.
                    if (it.data.bizCode == 10000) {
                        refreshCurrency()
                    } else showMessageDialog(
                        title = "observeConfirmCurrency",
                        message = getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                        isDeposit = true
                    )
                }

                is Result.Failure -> {
                    ToastUtils2.showToast(
                        R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                        0
                    )
                    Logger.instance.tag("SB_INT").log(it.throwable)
                }

                is Result.Loading -> showLoading()
            }
        }
    }

    private fun refreshCurrency() {
        viewModel.refreshCurrency().observe(this) {
            hideLoading()
            when (it) {
                is Result.Success -> {
                    val result = it.data
                    if (result.bizCode == 10000) {
                        // Stores the new currency code on the account before returning result code
                        // 10 to the caller and closing.
                        AccountHelper.getInstance().updateCurrency(result.data.currency.code)
                        setResult(10)
                        finish()
                    } else {
                        val content = getString(R.string.common_feedback__something_went_wrong_please_try_again_later)
                        showMessageDialog("RefreshCurrency Error", content, true)
                    }
                }

                is Result.Failure -> {
                    ToastUtils2.showToast(
                        R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                        0
                    )
                    Logger.instance.tag("SB_INT").log(it.throwable)
                }

                is Result.Loading -> showLoading()
            }
        }
    }

    companion object
}
