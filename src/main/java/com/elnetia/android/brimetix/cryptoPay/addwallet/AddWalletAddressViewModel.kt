package com.elnetia.android.brimetix.cryptoPay.addwallet

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.crypto.address.CryptoAddressValidator
import app.brimetix.repo.CryptoRepo
import app.mvvm.BaseMvvmViewModel
import app.mvvm.SideEffect
import app.viewmodel.addwallet.AddWalletAddressState
import app.viewmodel.addwallet.AddWalletAddressStateMapper
import app.viewmodel.addwallet.AddWalletAddressViewState
import com.elnetia.android.gp.R
import crypto.CryptoAddressState
import crypto.CryptoCurrency
import kotlinx.coroutines.launch

class AddWalletAddressViewModel(
    private val repository: CryptoRepo,
) :
    BaseMvvmViewModel<AddWalletAddressViewState, AddWalletAddressState>(
        initialStateProvider = InitialStateProvider,
        stateMapper = AddWalletAddressStateMapper(),
    ) {

    private var validator: CryptoAddressValidator? = null

    fun onAddAddressClicked() {
        // 处理按钮点击事件
        val request = AddWalletRequest(
            address = currentState.address,
            name = currentState.walletName
        )
        viewModelScope.launch {
            setState(currentState.copy(addingWalletInProgress = true))
            val result = repository.addWallet(request)
            if (result.isSuccess) {
                // isSuccess is checked first, so getOrThrow returns the value here instead of
                // throwing.
                val response = result.getOrThrow()
                // The progress flag is cleared before branching, so every response code re-enables
                // the button.
                setState(currentState.copy(addingWalletInProgress = false))
                // Only bizCode 10000 leads to the confirm screen; any other code is shown as an
                // error.
                if (response.bizCode == 10000) {
                    sendSideEffect(
                        UiEvent.NavigateToConfirm(
                            Bundle().apply {
                                putString("address", currentState.address)
                                putString("name", currentState.walletName)
                                // The confirm screen receives its resend delay and limit from this
                                // response.
                                putInt("retryDelay", response.data.resendDelay)
                                putInt("retryLimit", response.data.resendLimit)
                            }
                        )
                    )
                } else {
                    val message = response.message
                    // 77401 goes to the address field and 77402 to the name field; any other code
                    // shows the server message in a dialog.
                    when (response.bizCode) {
                        77401 -> {
                            sendSideEffect(UiEvent.AddressError(message))
                        }

                        77402 -> {
                            sendSideEffect(UiEvent.WalletNameError(message))
                        }

                        else -> {
                            sendSideEffect(
                                UiEvent.ShowAlertDialog(
                                    title = "Add Address Failed",
                                    message = message
                                )
                            )
                        }
                    }
                }
            } else {
                // A failed call has no server message, so a generic toast is shown.
                setState(currentState.copy(addingWalletInProgress = false))
                sendSideEffect(UiEvent.Toast(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
            }
        }
    }

    fun onAddressChanged(address: String?) {
        // Null input is ignored. Until setCryptoCurrency is called, the validator is null and
        // cryptoAddressState becomes null.
        address?.let { address ->
            setState(
                currentState.copy(
                    address = address,
                    cryptoAddressState = validator?.validate(address)
                )
            )
        }
    }


    sealed class UiEvent : SideEffect {
        data class NavigateToConfirm(
            val arguments: Bundle,
        ) : UiEvent()

        data class Toast(val message: Int) : UiEvent()
        data class AddressError(val message: String) : UiEvent()
        data class WalletNameError(val message: String) : UiEvent()
        data class ShowAlertDialog(val title: String, val message: String) : UiEvent()
    }


    private object InitialStateProvider :
        () -> AddWalletAddressState {
        override fun invoke(): AddWalletAddressState {
            return AddWalletAddressState(
                address = "",
                walletName = "",
                cryptoAddressState = CryptoAddressState(
                    false
                ),
                addingWalletInProgress = false,
            )
        }
    }

    /**
     * The address already entered is not rechecked; the new validator applies from the next
     * onAddressChanged.
     */
    fun setCryptoCurrency(cryptoCurrency: CryptoCurrency) {
        validator = CryptoAddressValidator(cryptoCurrency)
    }

    fun onNameChanged(name: String?) {
        name?.let {
            setState(currentState.copy(walletName = it))
        }
    }
}
