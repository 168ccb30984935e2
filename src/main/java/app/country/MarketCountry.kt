package app.country

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.util.ActivityNavigator
import app.jalvedor.ActivityTracker
import app.jalvedor.AppConfig
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfig
import com.elnetia.android.basepay.ui.CommonMobileMoneyWithdrawActivity
import com.elnetia.android.basepay.ui.TzWithdrawActivity
import com.elnetia.android.gp.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

/**
 * Config of a listed market (CountryManager.defaultCountries besides "int"): its currency, sign,
 * calling code (digits, shown with a leading "+") and time zone, named by its country; refresh
 * opens its deposit page and start its withdraw page (if it has one).
 */
class MarketCountry(
    countryCode: String,
    currency: String,
    currencySymbol: String,
    callingCode: String,
    timeZoneId: String,
    private val depositPage: Class<out Activity>,
    private val withdrawPage: Class<out Activity>?
) : CountryConfig(
    countryCode,
    currency,
    currencySymbol,
    "+$callingCode",
    CountryManager.defaultCountries.indexOf(countryCode) + 1,
    timeZoneId,
    "en"
) {
    override fun isActive(): Boolean = false

    override fun isVerified(): Boolean = false

    override fun isSupported(): Boolean = true

    override fun isAvailable(): Boolean = true

    override fun matches(s: String): Boolean = countryCode.equals(s, ignoreCase = true)

    override fun getCurrencyName(): String = currency

    override fun getMinAmount(): Int = 0

    override fun getMaxAmount(): Int = 0

    override fun getPaymentMethod(): PaymentConfig = PaymentConfig.Builder().build()

    override fun getProvider(): AppConfig.Limits = AppConfig.Limits.Builder().build()

    /** The flag beside the transaction titles (every site has the app's flag). */
    override fun getFeeType(): Int = R.drawable.ic_elnetia_logo_flag

    /** The settings' region row: the country's name. */
    override fun getDisplayName2(): String = Locale("", countryCode).displayCountry

    override fun getHint(): String = ""

    /** The manual deposit check's title and foot, as on the international site. */
    override fun getMinDigits(): Int = R.string.page_transaction__deposit_status_incorrect

    override fun getDigitLimit(): Int = R.string.page_transaction__ke_manual_check_bottom

    /** A local mobile number's length with its leading 0: Nigeria's 11 digits (0803 123 4567), the other markets' 10. */
    override fun getMaxDigits(): Int = if (countryCode == "ng") 11 else 10

    override fun getStepSize(): Int = 0

    /** A local mobile number of getMaxDigits digits, its leading 0 (which only Nigeria's and Ghana's sign-in pages add) optional. */
    override fun getRegex(): String = "0?\\d{${getMaxDigits() - 1}}"

    override fun getPlaceholder(): String = ""

    override fun getErrorMessage(): String = ""

    override fun getSortOrder(): Int = 0

    /** Opens the deposit page once an account is supplied, with the account's number. */
    override fun refresh() {
        val activity = ActivityTracker.getInstance().getCurrentActivity() ?: return
        AccountHelper.getInstance().demandAccount(activity) { account, _ -> open(activity, depositPage, account) }
    }

    /**
     * Opens the withdraw page once an account is supplied, with the account's number; the mobile-money
     * pages through their launchers, with mobile money ("17") and the market's withdraw limits
     * (remote config <country>_withdraw_min/_max, as the Ghanaian and Nigerian withdraw pages read theirs).
     */
    override fun start(activity: Activity, bundle: Bundle?) {
        // A market with no withdraw page in the tree (Kenya) opens none.
        if (withdrawPage == null) return
        AccountHelper.getInstance().demandAccount(activity) { account, _ ->
            val min = FirebaseRemoteConfig.getInstance().getLong("${countryCode}_withdraw_min")
            val max = FirebaseRemoteConfig.getInstance().getLong("${countryCode}_withdraw_max")
            when {
                account == null -> {}
                withdrawPage == CommonMobileMoneyWithdrawActivity::class.java ->
                    CommonMobileMoneyWithdrawActivity.start(activity, account.name, "17", min, max, false)
                withdrawPage == TzWithdrawActivity::class.java ->
                    activity.startActivity(TzWithdrawActivity.createIntent(activity, account.name, "17", min, max, false))
                else -> open(activity, withdrawPage, account)
            }
        }
    }

    companion object {
        /**
         * Nothing starts without an account. The page is launched in a new task with the number and
         * the method ("17", mobile money).
         */
        private fun open(activity: Activity, page: Class<out Activity>, account: Account?) {
            if (account == null) {
                return
            }
            val intent = Intent(activity, page).putExtra("phoneNumber", account.name).putExtra("methodId", "17")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ActivityNavigator.startActivity(activity, intent)
        }
    }
}
