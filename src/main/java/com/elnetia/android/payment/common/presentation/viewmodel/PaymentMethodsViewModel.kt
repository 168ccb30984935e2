/*
 * Exposes the payment methods configured for one trade type and the method the user has picked.
 * Selecting a method that is flagged as new also clears its label for good. setTradeType must be
 * called before paymentMethods is first read, because the lazy flow reads the lateinit tradeType.
 */
package com.elnetia.android.payment.common.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import payment.datastore.OtpRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.deposit3.TransactionType
import app.payment.PaymentMethod
import app.payment.usecase.GetPaymentMethodConfigUseCase

class PaymentMethodsViewModel(
    private val getPaymentMethodConfigUseCase: GetPaymentMethodConfigUseCase,
    private val paymentDataStore: OtpRepository
) : ViewModel() {
    private lateinit var tradeType: TransactionType

    /**
     * Built once, on first access. Because sharing is Eagerly, collection starts at once and the
     * value stays null until the use case emits. Later setTradeType calls do not rebuild it.
     */
    private val _paymentMethods by lazy {
        getPaymentMethodConfigUseCase(tradeType).stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }
    val paymentMethods get() = _paymentMethods

    private val _selectedMethod: MutableStateFlow<PaymentMethod?> = MutableStateFlow(null)
    val selectedMethod: StateFlow<PaymentMethod?> = _selectedMethod

    fun setTradeType(tradeType: TransactionType) {
        this.tradeType = tradeType
    }

    /**
     * The selection is always stored. The launched job is returned only when the config has loaded
     * and lists this method as new; otherwise the result is null.
     */
    fun selectTab(method: PaymentMethod): Job? = with(_selectedMethod) {
        value = method
        paymentMethods.value?.let {
            if (method in it.needShowIsNewLabelMethods) {
                viewModelScope.launch {
                    paymentDataStore.closeForever(method.subId ?: method.code)
                }
            } else {
                null
            }
        }
    }
}
