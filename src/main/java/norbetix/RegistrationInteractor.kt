/*
 * Keeps the state of an international account registration and turns it into a register call.
 * getRegistrationType collects the country list, picks a starting country through
 * selectDefaultCountry and selectCountry, and waits for that country's KYC fields, which load on a
 * background job. It then decides whether the user must start on the country step or can go
 * straight to the email step. The single registerRequest is filled piece by piece:
 * fillRegisterRequest sets the country, currency and language, and fillCredentials sets the email,
 * password and KYC data. Both must run before intRegister sends the request.
 */
package norbetix

import timber.log.Timber
import com.elnetia.android.account.international.data.model.Country
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.account.international.data.model.INTKYCValidationResponse
import com.elnetia.android.account.international.data.model.INTRegisterRequest
import com.elnetia.android.account.international.data.model.INTRegisterResponse
import com.elnetia.android.account.international.data.model.Language
import com.elnetia.android.account.international.data.model.RegistrationKycField
import com.elnetia.android.account.international.registration.email.KycRequirementMapper
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.CaptchaHeader
import com.elnetia.android.brimetix.data.CPFStatus
import app.brimetix.repo.BrimeTixRepo
import app.brimetix.repo.safeCall
import international.repo.InternationalAccountApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.util.Md5Utils

class RegistrationInteractor(
    private val repository: InternationalAccountApi,
    private val payRepo: BrimeTixRepo,
    private val accountHelper: AccountHelper,
) {
    /**
     * One request object is reused and changed in place by the fill methods, so intRegister sends
     * whatever values were set last.
     */
    private val registerRequest = INTRegisterRequest()

    /**
     * Holds the data of the fetchCaptchaToken result, and it is matched against country codes. A
     * null value matches no country.
     */
    private var selectedCountryCode: String? = null

    private var _countries: List<Country>? = null
    val countries get() = _countries
    private var _selectedCountry: Country? = null
    val selectedCountry get() = _selectedCountry
    private var _selectedCurrency: Currency? = null
    var selectedCurrency: Currency?
        get() = _selectedCurrency
        set(value) {
            _selectedCurrency = value
        }
    private var _selectedLanguage: Language? = null
    var selectedLanguage: Language?
        get() = _selectedLanguage
        set(value) {
            _selectedLanguage = value
        }

    private var kycJob: Job? = null
    private var _kycFields: List<RegistrationKycField>? = null
    val kycFields get() = _kycFields

    /**
     * Maps each countries response to a result. A failed response or one without data gives FAILED
     * and changes no state.
     */
    fun getRegistrationType(): Flow<LoadCountriesResult> = repository.getCountries().map { response ->
        if (!response.isSuccessful() || !response.hasData()) {
            LoadCountriesResult.FAILED
        } else {
            selectedCountryCode = safeCall { repository.fetchCaptchaToken() }.getOrNull()?.data
            updateCountries(response.data)
            // Wait until the KYC fields of the selected country are loaded
            while (_kycFields == null) {
                delay(1L)
            }

            val countrySupportSelected =
                response.data.find { it.countryCode == selectedCountryCode } != null
            val accountCountry = response.data.find { it.countryCode == accountHelper.countryCode }
            val defaultCountry = response.data.find { it.isDefault }
            val hasLanguageSet = _selectedCountry?.languageVOList?.takeIf {
                it.isNotEmpty()
            }?.any {
                it.lcid == accountHelper.languageCode || it.code == accountHelper.languageCode
            } == true

            // FROM_COUNTRY is chosen if the account country is missing from the list while the
            // default country differs from it, if the selected country offers no language matching
            // the account language (a null or empty language list counts as no match), or if
            // selectedCountryCode is not in the list. Otherwise the request is pre-filled and the
            // flow goes to email.
            val registrationType =
                if ((accountCountry == null && defaultCountry?.countryCode != accountHelper.countryCode) ||
                    !hasLanguageSet ||
                    !countrySupportSelected
                ) {
                    LoadCountriesResult.FROM_COUNTRY
                } else {
                    fillRegisterRequest()
                    LoadCountriesResult.FROM_EMAIL
                }
            registrationType
        }
    }

    private fun loadKycFields(country: String) {
        // Cancels the load for any earlier country before starting one for the new country.
        kycJob?.cancel()
        kycJob = CoroutineScope(Dispatchers.IO).launch {
            val call = safeCall { repository.getRegistrationKycFields(country) }
            call.exceptionOrNull()?.let {
                _kycFields = emptyList<RegistrationKycField>()
                Timber.tag("SB_INT").e(it)
            }
            // A successful call replaces the list with the response data.
            call.getOrNull()?.let { _kycFields = it.data }
        }
    }

    suspend fun intRegister(header: CaptchaHeader?): Result<BaseResponse<INTRegisterResponse>> =
        repository.register(registerRequest, header)

    /**
     * Changes the account language only when the selected language matches it by neither lcid nor
     * code.
     */
    fun syncLanguage() {
        _selectedLanguage?.let { language ->
            if (language.lcid != accountHelper.languageCode &&
                language.code != accountHelper.languageCode
            ) {
                accountHelper.setLanguage(language.lcid)
            }
        }
    }

    /**
     * Unlike syncLanguage, this compares only the lcid. It returns true only when the language was
     * actually changed.
     */
    fun applyLanguage(language: Language): Boolean {
        if (language.lcid == accountHelper.languageCode) return false

        accountHelper.setLanguage(language.lcid)
        return true
    }

    /**
     * A missing selection becomes an empty string, never null.
     */
    fun fillRegisterRequest() {
        registerRequest.countryCode = _selectedCountry?.code.orEmpty()
        registerRequest.currency = _selectedCurrency?.code.orEmpty()
        registerRequest.language = _selectedLanguage?.lcid.orEmpty()
    }

    fun fillCredentials(
        email: String,
        password: String,
        kycFieldsValues: Map<String, Any?>,
    ) {
        registerRequest.email = email
        // The password is stored only as the output of Md5Utils.md5, never as entered.
        registerRequest.password = Md5Utils.md5(password)
        registerRequest.kycFields = KycRequirementMapper.mapKycFieldRequests(kycFieldsValues)
    }

    fun selectCountry(country: Country?) {
        _selectedCountry = country
        // Prefers the currency marked default, then the first one. For currencies [A, B(default)]
        // the result is B, for [A, B] it is A, and for an empty list it is null.
        _selectedCurrency =
            country?.currencyVOList?.find { it.isDefault }
                ?: country?.currencyVOList?.let { it.firstOrNull() }
        // Prefers a language that matches the account language by lcid or code, then the default,
        // then the first. So an account code matching a non-default language wins over the
        // default.
        _selectedLanguage = country?.languageVOList?.find {
            it.lcid == accountHelper.languageCode ||
                    it.code == accountHelper.languageCode
        } ?: country?.languageVOList?.find {
            it.isDefault
        } ?: country?.languageVOList?.let {
            it.firstOrNull()
        }
        // A null country clears the selections but starts no KYC load.
        country?.let { loadKycFields(it.countryCode) }
    }

    private fun updateCountries(countries: List<Country>) {
        _countries = countries
        selectDefaultCountry()
    }

    /**
     * Order of choice is the country matching selectedCountryCode, then the account country, then
     * the default country, then the first country.
     */
    private fun selectDefaultCountry() {
        if (_countries?.any { it.countryCode == selectedCountryCode } == true) {
            selectCountry(_countries?.find { it.countryCode == selectedCountryCode })
        } else {
            selectCountry(_countries?.find {
                it.countryCode == accountHelper.countryCode
            } ?: _countries?.find {
                it.isDefault
            } ?: _countries?.let {
                it.firstOrNull()
            })
        }
    }

    /**
     * Any other code gets a success holding an empty BaseResponse, with no network call.
     */
    suspend fun validateKycField(code: String?, fieldValue: Any?): Result<BaseResponse<INTKYCValidationResponse>> {
        // Only the field "R0013" is validated remotely, as a CPF number
        if (code != "R0013") return Result.success(BaseResponse())

        val response = BaseResponse<INTKYCValidationResponse>()
        safeCall {
            payRepo.validateCpf(fieldValue as String)
        }.fold(
            onSuccess = {
                if (it.isSuccessful()) {
                    val isValid = CPFStatus.isValid(it.data.status)
                    response.data = INTKYCValidationResponse(isValid)
                    // Uses the data message and falls back to the outer response message.
                    response.message = it.data.message ?: it.message
                } else {
                    response.data = INTKYCValidationResponse(false)
                    response.message = it.message
                }
            },
            onFailure = {
                return Result.failure(it)
            },
        )
        return Result.success(response)
    }
}
