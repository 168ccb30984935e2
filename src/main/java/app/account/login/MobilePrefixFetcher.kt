/*
 * Builds the phone-prefix selector list by combining the repository's countries with one code
 * value, then marks the entry to select. The code is the data of fetchCaptchaToken, called on the
 * IO dispatcher, and a failed call gives null. Any error in the combined flow is logged and
 * becomes an empty list.
 */
package app.account.login

import com.elnetia.android.account.international.data.model.Country
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.Logger
import app.brimetix.repo.safeCall
import account.prefix.MobilePrefixSelectorData
import international.repo.InternationalAccountApi

class MobilePrefixFetcher(
    private val repository: InternationalAccountApi,
) : ListSource {

    private fun getCurrentCountryFromIpFlow(): Flow<String?> = flow {
        emit(safeCall { repository.fetchCaptchaToken() }.getOrNull()?.data)
    }.flowOn(Dispatchers.IO)

    /**
     * With no code, only the first country is selected; otherwise each country whose code equals
     * it is selected, so zero or several entries may be selected.
     */
    private fun matchesCountry(index: Int, country: Country, currentCountryCode: String?): Boolean =
        if (currentCountryCode.isNullOrBlank()) {
            index == 0
        } else {
            country.code == currentCountryCode
        }

    override fun fetchAll(): Flow<List<MobilePrefixSelectorData>> {
        val countriesFlow = repository.getCountries()
        val ipCountryFlow = getCurrentCountryFromIpFlow()

        // combine emits only after both flows have emitted once, then again whenever either one
        // emits; a null response or null data gives an empty list.
        return combine(countriesFlow, ipCountryFlow) { response, currentCountryCode ->
            response?.data?.mapIndexed { index, country ->
                MobilePrefixSelectorData(
                    code = country.code,
                    title = "+" + country.phoneCountryCode,
                    isDefault = country.isDefault,
                    flag = country.flag,
                    selected = matchesCountry(index, country, currentCountryCode),
                    phoneCode = country.phoneCountryCode ?: ""
                )
            } ?: emptyList()
        }.catch {
            Logger.tag("SB_ACCOUNT").log("Error while fetching prefixes: ${it.message}")
            emit(emptyList())
        }
    }
}
