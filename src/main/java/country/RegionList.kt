package country

import android.content.Context
import app.country.ConfigItem
import app.country.CountryManager
import app.country.CountryOption
import app.country.InternationalCountry
import com.dorrimex.android.common.util.resolve
import com.elnetia.android.gp.R
import java.util.Locale

/**
 * The change-region list: each site the app serves (CountryManager's allowed countries) by its
 * country name, the international site as its country options (by currency); the current one is
 * selected.
 */
object RegionList {
    @JvmStatic
    fun create(context: Context, countryCode: String?): List<ConfigItem.Item> {
        val currentOption = (CountryManager.getCurrentConfig() as? InternationalCountry)?.getCurrentCountry()
        return CountryManager.getAllowedCountries().flatMap { code ->
            if (code == "int") {
                CountryOption.entries.map { option ->
                    val currency = if (option == CountryOption.BRAZIL) CountryOption.brazilText() else option.text()
                    ConfigItem.Item.Country(option, currency.resolve(context).trim(), R.drawable.ic_elnetia_logo_flag,
                        countryCode == "int" && option == currentOption)
                }
            } else {
                listOf(ConfigItem.Item.Text(code, Locale("", code).displayCountry, R.drawable.ic_elnetia_logo_flag,
                    code == countryCode))
            }
        }
    }
}
