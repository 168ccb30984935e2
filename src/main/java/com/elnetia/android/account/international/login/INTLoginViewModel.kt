package com.elnetia.android.account.international.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.account.international.data.model.LoginResponse
import com.elnetia.android.data.BaseResponse
import app.country.CountryInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.account.login.ListSource
import app.account.login.ResourceLookup
import account.prefix.LoginType
import account.prefix.MobilePrefixSelectorData
import international.repo.InternationalAccountApi

class INTLoginViewModel(
    private val repo: InternationalAccountApi,
    private val prefixFetcher: ListSource,
    private val flowDecider: ResourceLookup,
    private val countryManager: CountryInfo,
) : ViewModel() {

    private val _selectedPrefix = MutableLiveData<MobilePrefixSelectorData>()
    private val _loginType = MutableStateFlow(LoginType.UNKNOWN)
    private val _typeChosen = MutableStateFlow(false)
    private val _loading = MutableStateFlow(false)

    // Also records whether any login type has been recognised yet
    private val _isPhoneLoginFlow = _loginType.map { loginType ->
        _typeChosen.value = loginType != LoginType.UNKNOWN
        loginType == LoginType.PHONE
    }

    fun loginType(): LoginType = _loginType.value

    /** The account field holds an e-mail address or a phone number. */
    fun accountState(): Flow<Boolean> = _loginType.map { it != LoginType.UNKNOWN }

    /** The password field is filled (written by the screen's password field). */
    private val _passwordState = MutableStateFlow(false)

    fun passwordState(): MutableStateFlow<Boolean> = _passwordState

    val typeChosen: MutableStateFlow<Boolean>
        get() = _typeChosen

    fun countries(): Flow<List<MobilePrefixSelectorData>> =
        prefixFetcher.fetchAll()
            .onEach { list -> _selectedPrefix.value = list.find { it.selected }?.clearFlagUrl() }

    val loading: MutableStateFlow<Boolean>
        get() = _loading

    fun selectedCountry(): LiveData<MobilePrefixSelectorData> = _selectedPrefix

    fun showPrefix(): Flow<Boolean> = _isPhoneLoginFlow

    /**
     * This method is used to check whether the current country is not Brazil ("br")
     */
    fun isPhoneLoginEnabled() = countryManager.getCallingCode() != "br"

    /**
     * This method is used to login with email or phone number, depending on the current login type
     * @param email : email or phone number
     * @param pwd : password
     */
    fun login(email: String, pwd: String): LiveData<Result<BaseResponse<LoginResponse>>> {
        // Prefix and login type are read once, when login is called, so later changes do not
        // affect this request.
        val loginFlow = createLoginFlow(email, pwd, _selectedPrefix.value?.phoneCode)
        return loginFlow
            .map<BaseResponse<LoginResponse>, Result<BaseResponse<LoginResponse>>> { Result.Success(it) }
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * This method is used to update the login type based on the input text
     * @param text : email or phone number
     */
    fun setAccount(text: String) {
        val newLoginType = flowDecider.find(text, _selectedPrefix.value?.phoneCode)
        if (newLoginType != _loginType.value) {
            _loginType.value = newLoginType
        }
    }

    /**
     * This method is used to select the mobile prefix
     * @param list : current list of mobile prefix
     * @param data : selected mobile prefix
     */
    fun selectItem(
        list: List<DropdownData>,
        data: DropdownData,
    ): List<DropdownData> {
        val updatedList = ArrayList<DropdownData>()
        list.forEach {
            if (it is MobilePrefixSelectorData) {
                // Entries that are not MobilePrefixSelectorData are dropped. Selection is matched by code,
                // so every item sharing that code ends up selected.
                updatedList.add(it.copy(selected = it.code == data.code))
            }
        }
        // A non-prefix selection clears the current prefix to null.
        _selectedPrefix.value = (data as? MobilePrefixSelectorData)?.clearFlagUrl()
        return updatedList
    }

    // Phone login needs the code of the selected prefix
    private fun createLoginFlow(email: String, pwd: String, phoneCode: String?): Flow<BaseResponse<LoginResponse>> =
        when (_loginType.value) {
            // Phone login needs a selected prefix. A null code fails inside the returned flow,
            // so the catch in login turns it into a Result.Failure.
            LoginType.PHONE -> if (phoneCode == null) flow { throw IllegalStateException("No mobile prefix selected") } else repo.loginWithCode(
                email,
                phoneCode,
                pwd,
            )

            else -> repo.loginWithPassword(
                email,
                pwd,
            )
        }

    /**
     * The stored selection never carries a flag URL.
     */
    private fun MobilePrefixSelectorData.clearFlagUrl() = this.copy(flag = null)
}
