package com.dorrimex.android.platform.features.register

import androidx.lifecycle.ViewModel
import com.elnetia.android.auth.AccountHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The registration's success page state: the phone number of the account just registered. */
class RegistrationViewModel : ViewModel() {
    private val _phone = MutableStateFlow(AccountHelper.getInstance().phoneNumber.orEmpty())
    val phone: StateFlow<String> = _phone
}
