/*
 * Supplies LocaleConfig values by delegating country, operator, region and time-zone lookups to
 * CountryManager and language to AccountHelper, with isEnabled fixed to true.
 */
package app.dialog2

import app.country.CountryManager
import com.elnetia.android.auth.AccountHelper

class AccountInfoProvider : LocaleConfig {
    override fun getCountryCode(): String = CountryManager.getCountryCode()

    override fun isEnabled(): Boolean = true

    override fun getDisplayName(): String = CountryManager.getOperId()

    override fun getRegionId(): Int = CountryManager.getCountryId()

    override fun getTimeZone(): String = CountryManager.getTimeZoneId()

    /**
     * Falls back to "en" when the account has no language code.
     */
    override fun getLanguageCode(): String = AccountHelper.getInstance().languageCode ?: "en"
}
