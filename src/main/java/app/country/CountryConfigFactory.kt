package app.country

import android.content.Context
import com.elnetia.android.basepay.ui.CommonDepositActivity
import com.elnetia.android.basepay.ui.CommonMobileMoneyWithdrawActivity
import com.elnetia.android.basepay.ui.TzDepositActivity
import com.elnetia.android.basepay.ui.TzWithdrawActivity
import com.elnetia.android.ghpay.GhDepositActivity
import com.elnetia.android.ghpay.MultiChannelOnlineWithdrawActivity
import com.elnetia.android.paystack.NGWithdrawActivity
import com.elnetia.android.paystack.NgDepositActivity
import com.elnetia.android.transaction.KeDepositActivity

/**
 * Builds the config of a country: each listed market its own values and pages (a market with no
 * page of its own the common ones); any other code runs on InternationalCountry with the given
 * currency and calling code.
 */
object CountryConfigFactory {

    fun create(country: String?, currency: String?, callingCode: String?): CountryConfig = when (country) {
        "ng" -> MarketCountry("ng", "NGN", "₦", "234", "Africa/Lagos", NgDepositActivity::class.java, NGWithdrawActivity::class.java)
        "gh" -> MarketCountry("gh", "GHS", "GH₵", "233", "Africa/Accra", GhDepositActivity::class.java, MultiChannelOnlineWithdrawActivity::class.java)
        // Kenya withdraws on no page of the tree: its own, KeWithdrawActivity, is only a Hilt shell, and the common
        // mobile-money page finds no Kenyan channels (CommonChannelRepositoryImpl.getCurrentChannels).
        "ke" -> MarketCountry("ke", "KES", "KSh", "254", "Africa/Nairobi", KeDepositActivity::class.java, null)
        "tz" -> MarketCountry("tz", "TZS", "TSh", "255", "Africa/Dar_es_Salaam", TzDepositActivity::class.java, TzWithdrawActivity::class.java)
        "ug" -> MarketCountry("ug", "UGX", "USh", "256", "Africa/Kampala", CommonDepositActivity::class.java, CommonMobileMoneyWithdrawActivity::class.java)
        "zm" -> MarketCountry("zm", "ZMW", "K", "260", "Africa/Lusaka", CommonDepositActivity::class.java, CommonMobileMoneyWithdrawActivity::class.java)
        else -> InternationalCountry(country.orEmpty(), currency.orEmpty(), callingCode.orEmpty())
    }

    /** The site choices offered for countryCode: the international config's, else none. */
    @JvmStatic
    fun getOptions(context: Context, countryCode: String?): List<CountryOption> {
        val config = CountryConfigHolder.INSTANCE.config
        return if (countryCode == "int" && config is InternationalCountry) config.getCountryOptions() else emptyList()
    }
}
