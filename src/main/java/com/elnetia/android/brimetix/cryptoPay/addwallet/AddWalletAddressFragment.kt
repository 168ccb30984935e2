/*
 * Drives a screen where the user enters a wallet address and a wallet name for one crypto
 * currency. Each text edit goes to this screen's own view model, and render draws field errors,
 * the button state and a loading dialog from the view state. onViewCreated reads the currency code
 * from the arguments, hands the currency to the view model and binds the views before calling the
 * superclass. One-off side effects show toasts, error dialogs or field errors, or open the confirm
 * screen. The activity-scoped model only receives header titles.
 */
package com.elnetia.android.brimetix.cryptoPay.addwallet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.AddWalletAddressBinding
import com.dorrimex.android.common.util.resolve
import com.elnetia.android.gp.R
import com.elnetia.android.brimetix.cryptoPay.WithdrawAddressConfirmFragment
import com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressViewModel.UiEvent
import com.elnetia.extensions.viewBinding
import crypto.CryptoCurrency
import app.util.ToastUtils
import app.viewmodel4.PaymentViewModel
import app.viewmodel.addwallet.AddWalletAddressViewState
import app.mvvm.BaseMvvmFragment
import app.mvvm.SideEffect

class AddWalletAddressFragment : BaseMvvmFragment<AddWalletAddressViewState, AddWalletAddressViewModel>(
    layoutId = R.layout.fragment_add_wallet_address_fragment
) {

    private val binding by viewBinding(AddWalletAddressBinding::bind)

    override val viewModel: AddWalletAddressViewModel by viewModels()

    /**
     * Scoped to the host activity, so the header set here is seen by whatever else shares that
     * activity's model.
     */
    private val parentViewModel by activityViewModels<PaymentViewModel>()

    /**
     * Fills labels, hint, note and icon from the given currency and wires both text fields to the
     * view model, which judges their validity.
     */
    private fun bindViews(cryptoCurrency: CryptoCurrency) {
        binding.apply {
            addAddressButton.setButtonText(getString(R.string.common_functions__continue))
            addAddressButton.setOnClickListener {
                viewModel.onAddAddressClicked()
            }
            // The hint and the address title use the same resource, formatted with the currency.
            addressEditView.setHint(getString(R.string.page_withdraw__wallet_address_vcrypto__INT, cryptoCurrency))
            addressEditView.setErrorView(addressEditWarning)
            addressEditView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // nothing to do
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Forwarding from onTextChanged lets the model see each edit as it happens; a
                    // null sequence is passed on as null.
                    viewModel.onAddressChanged(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                    // nothing to do
                }
            })

            hintContent.text = getString(
                R.string.component_crypto_address_detail__edit_address_note_vcrypto,
                cryptoCurrency
            )

            walletNameEditView.setErrorView(walletNameEditWarning)
            walletNameEditView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // nothing to do
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.onNameChanged(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                    // nothing to do
                }
            })

            walletAddressTitle.text =
                getString(R.string.page_withdraw__wallet_address_vcrypto__INT, cryptoCurrency)
            walletNameTitle.text = cryptoCurrency.code
            headerIcon.setImageResource(cryptoCurrency.iconRes)
        }
    }

    /**
     * Errors come from the view state on every render, so a null error in the state is passed
     * through to the field as null.
     */
    override fun render(viewState: AddWalletAddressViewState) {
        binding.apply {
            addressEditView.setError(
                viewState.cryptoAddressError?.resolve(requireContext())
            )
            walletNameEditView.setError(
                viewState.walletNameError?.resolve(requireContext())
            )
            addAddressButton.isEnabled = viewState.addWalletButtonEnabled
        }

        if (viewState.showLoading) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }

    }

    /**
     * Restores the general withdraw title whenever this screen pauses, undoing the title set in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        parentViewModel.setHeader(getString(R.string.common_functions__withdraw))
    }

    override fun onResume() {
        super.onResume()
        parentViewModel.setHeader(getString(R.string.page_withdraw__add_wallet_address__INT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cryptoType = arguments?.getString("currency_type")
        val cryptoCurrency = CryptoCurrency.fromCode(cryptoType)
        // Set before binding, so the model already has the currency when the text listeners start
        // forwarding edits.
        viewModel.setCryptoCurrency(cryptoCurrency)
        bindViews(cryptoCurrency)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun consumeSideEffect(sideEffect: SideEffect) {
        // Errors set here bypass the view state, so a later render may replace them with the
        // state's own error values.
        when(sideEffect) {
            is UiEvent.Toast -> ToastUtils.show(sideEffect.message, 0)

            is UiEvent.ShowAlertDialog -> showErrorDialog(
                sideEffect.title,
                sideEffect.message
            )

            is UiEvent.AddressError -> {
                binding.addressEditView.setError(sideEffect.message)
            }

            is UiEvent.WalletNameError -> {
                binding.walletNameEditView.setError(sideEffect.message)
            }

            is UiEvent.NavigateToConfirm -> {
                showFragment(sideEffect.arguments)
            }
        }
    }

    /**
     * Puts a new confirm fragment into fragment_container, replacing what is there, and gives it
     * the view model's bundle as its arguments; commit schedules the change rather than running it
     * at once.
     */
    private fun showFragment(args: Bundle) {
        parentFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, WithdrawAddressConfirmFragment().apply { arguments = args })
            commit()
        }
    }
}
