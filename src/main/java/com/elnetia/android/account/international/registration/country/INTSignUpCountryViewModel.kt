/*
 * Backs a sign-up screen where the user picks a country, then a currency and a language, from
 * dropdowns. All selection state lives in the RegistrationInteractor, and this view model only
 * reads and writes it. The getters fall back to a placeholder item when nothing is chosen yet.
 * getOptions builds one dropdown's list and flags the entry matching the current selection.
 * Currency and language lists come from the selected country, so they stay empty until a country
 * is chosen.
 */
package com.elnetia.android.account.international.registration.country

import android.content.Context
import androidx.lifecycle.ViewModel
import com.elnetia.android.account.international.data.model.Country
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.account.international.data.model.Language
import com.elnetia.android.gp.R
import norbetix.RegistrationInteractor

class INTSignUpCountryViewModel(
    context: Context,
    private val interactor: RegistrationInteractor,
) : ViewModel() {

    /**
     * Lazy, so the string resource is read only when a placeholder is first needed; all three
     * getters share this one instance.
     */
    private val noResultItem by lazy { NoResultDropdownData(context) }

    enum class DropdownType {
        TYPE_COUNTRY,
        TYPE_CURRENCY,
        TYPE_LANGUAGE,
    }

    fun getSelectedCountry(): DropdownData {
        return interactor.selectedCountry ?: noResultItem
    }

    fun getSelectedCurrency(): DropdownData {
        return interactor.selectedCurrency ?: noResultItem
    }

    fun getSelectedLanguage(): DropdownData {
        return interactor.selectedLanguage ?: noResultItem
    }

    fun validateLanguage(checkingItem: DropdownData): Boolean {
        // The cast throws ClassCastException if the item is not a Language.
        return interactor.applyLanguage(checkingItem as Language)
    }

    fun reset() {
        interactor.fillRegisterRequest()
    }

    fun selectCountry(country: DropdownData) {
        interactor.selectCountry(country as Country)
        // Runs after selectCountry, so the interactor already holds the new country when it syncs.
        interactor.syncLanguage()
    }

    fun selectCurrency(currency: DropdownData) {
        interactor.selectedCurrency = currency as Currency
    }

    fun selectLanguage(language: DropdownData) {
        interactor.selectedLanguage = language as Language
    }

    fun getOptions(selectedItem: DropdownData, types: DropdownType): List<DropdownData> {
        val options = when (types) {
            DropdownType.TYPE_COUNTRY -> loadCountries()
            DropdownType.TYPE_CURRENCY -> loadCurrencies()
            DropdownType.TYPE_LANGUAGE -> loadLanguages()
        }
        for (item in options) {
            // Matches by code, so a selected code of "DE" flags only items coded "DE" and clears
            // the flag on every other item.
            item.selected = item.code == selectedItem.code
        }
        return options
    }

    private fun loadCountries(): List<Country> {
        return interactor.countries ?: emptyList()
    }

    private fun loadCurrencies(): List<Currency> {
        // Null-safe chain gives an empty list when no country is selected.
        return interactor.selectedCountry?.currencyVOList ?: emptyList()
    }

    private fun loadLanguages(): List<Language> {
        return interactor.selectedCountry?.languageVOList ?: emptyList()
    }

    // Placeholder item returned when nothing is selected yet.
    private class NoResultDropdownData(context: Context) : DropdownData {

        /**
         * Mutable so getOptions can set it like any other item.
         */
        override var selected: Boolean = false

        override val title: String = context.getString(R.string.register_login_int__no_results_available)
        override val code: String = ""
        override val flag: String? = null
        override val isDefault: Boolean = false
    }
}
