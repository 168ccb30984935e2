/*
 * Describes the international market as a CountryConfig, with display text, limits, resource ids
 * and how to enter the deposit and withdraw screens. The Brazil or international choice is saved
 * in SharedPrefs by setCurrentCountry and read back by getCurrentCountry, which getCountryOptions
 * and getCurrency both use. Deposit and withdraw limits come from FirebaseRemoteConfig, while
 * getProvider returns fixed values. Entry points first ask AccountHelper.demandAccount for an
 * account, and the companion helpers start GlobalDepositActivity or GlobalWithdrawActivity only
 * when an account comes back.
 */
package app.country

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.util.ActivityNavigator
import app.util.SharedPrefs
import app.jalvedor.ActivityTracker
import app.jalvedor.AppConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dorrimex.android.common.util.resolve
import com.elnetia.android.App
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfig
import com.elnetia.android.brimetix.GlobalDepositActivity
import com.elnetia.android.brimetix.GlobalWithdrawActivity
import com.elnetia.android.gp.R
import com.elnetia.android.widget.ImagePrefetch
import java.util.TimeZone

/**
 * Construction reads the tracked activity with !!, so it throws if no activity is current. The
 * currency is padded with spaces, and the calling code gets a plus sign, so "55" becomes "+55".
 * The time zone name is the short standard-time form.
 */
class InternationalCountry(
    countryCode: String,
    currency: String,
    callingCode: String
) : CountryConfig(
    countryCode,
    ActivityTracker.getInstance().currentActivity!!.getString(R.string.register_login_int__international),
    " $currency ",
    "+$callingCode",
    100,
    TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT),
    App.getInstance().getString(R.string.oper_id_int)
) {
    override fun isActive(): Boolean = false

    override fun isVerified(): Boolean = false

    override fun isSupported(): Boolean = true

    /**
     * Accepts every input, so this config matches any string it is tested against.
     */
    override fun matches(s: String): Boolean {
        return true
    }

    override fun isAvailable(): Boolean = true

    /**
     * Returns quietly when no activity is tracked. Otherwise, once an account is resolved, the
     * saved bundle is passed as extras to the deposit screen.
     */
    override fun restoreState(bundle: Bundle) {
        val runningActivity = ActivityTracker.getInstance().getCurrentActivity()
        if (runningActivity == null) {
            return
        }

        AccountHelper.getInstance().demandAccount(runningActivity) { account, z ->
            openDepositWithBundle(runningActivity, bundle, account, z)
        }
    }


    /**
     * The current choice always comes first and the other option second, so the list always holds
     * both. For example, BRAZIL gives [BRAZIL, INTERNATIONAL].
     */
    fun getCountryOptions(): List<CountryOption> {
        return when (getCurrentCountry()) {
            CountryOption.INTERNATIONAL -> listOf(CountryOption.INTERNATIONAL, CountryOption.BRAZIL)
            CountryOption.BRAZIL -> listOf(CountryOption.BRAZIL, CountryOption.INTERNATIONAL)
        }
    }

    /**
     * A saved value was written by setCurrentCountry as the enum name, so fromName maps it back to
     * the same option.
     */
    fun getCurrentCountry(): CountryOption {
        val string = SharedPrefs.getString("custom_country", "custom_country", null)
        if (string == null) {
            // No saved choice: accounts registered in Brazil default to Brazil
            val countryCode = AccountHelper.getInstance().getCountryCode()
            // The comparison ignores case, so both "br" and "BR" select Brazil.
            return if (countryCode != null && countryCode.equals("BR", ignoreCase = true)) {
                CountryOption.BRAZIL
            } else {
                CountryOption.Companion.fromName(string)
            }
        }
        return CountryOption.Companion.fromName(string)
    }

    /**
     * The stored name changes what getCurrentCountry returns, and through it the order from
     * getCountryOptions and the text from getCurrency.
     */
    fun setCurrentCountry(value: CountryOption) {
        SharedPrefs.putString("custom_country", "custom_country", value.name)
    }

    override fun getPlaceholder(): String {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Returns the remote config value for this key, whether it was fetched or is the default.
        return firebaseRemoteConfig.getString("int_scheduled_virtuals_display_name")
    }

    override fun getPaymentMethod(): PaymentConfig {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Each bound is read from remote config as a Long, unlike the Double values getProvider
        // builds.
        return PaymentConfig.Builder()
            .minDeposit(firebaseRemoteConfig.getLong("int_deposit_min"))
            .maxDeposit(firebaseRemoteConfig.getLong("int_deposit_max"))
            .minWithdraw(firebaseRemoteConfig.getLong("int_withdraw_min"))
            .maxWithdraw(firebaseRemoteConfig.getLong("int_withdraw_max"))
            .build()
    }
    override fun getProvider(): AppConfig.Limits = AppConfig.Limits.Builder()
        .minDeposit(20.0)
        .maxDeposit(20.0)
        .maxWithdraw(1000000.0)
        .minWithdraw(500000.0)
        .minTransfer(15.0)
        .maxTransfer(100000.0)
        .build()

    override fun getCurrencyName(): String = ""

    /**
     * Resolves the text against the tracked activity, so it throws if none is current.
     */
    override fun getCurrency(): String {
        return when (getCurrentCountry()) {
            CountryOption.BRAZIL -> CountryOption.brazilText().resolve(ActivityTracker.getInstance().currentActivity!!)
            CountryOption.INTERNATIONAL -> getCurrentCountry().text().resolve(ActivityTracker.getInstance().currentActivity!!)
        }
    }

    /**
     * These getters return resource ids as Int values rather than plain numbers. The one exception
     * is getMaxDigits, which returns 0.
     */
    override fun getMinAmount(): Int = R.string.int_email

    override fun getMaxAmount(): Int = R.string.int_telephone

    override fun getStepSize(): Int = R.string.page_transaction__reconciliation_desc__KE

    override fun getFeeType(): Int = R.drawable.ic_elnetia_logo_flag

    override fun getMinDigits(): Int = R.string.page_transaction__deposit_status_incorrect

    override fun getMaxDigits(): Int = 0

    override fun getDigitLimit(): Int = R.string.page_transaction__ke_manual_check_bottom

    override fun getRegex(): String = ""

    override fun getHint(): String = ImagePrefetch.IMAGE_GIFT_JALVEDOR_INT

    override fun getErrorMessage(): String {
        val resources = App.getInstance().getResources()
        return resources.getString(R.string.page_load_code__country)
    }

    /**
     * Joins two localized lines with a newline, and the second is formatted with a contact address
     * argument. Both lines need a tracked activity.
     */
    override fun getDisplayName2(): String {
        val builder = StringBuilder()
        builder.append(
            ActivityTracker.getInstance().currentActivity!!
                .getString(R.string.main_footer__wap_18_age_tip__INT)
        )
        builder.append("\n")
        builder.append(
            ActivityTracker.getInstance().currentActivity!!
                .getString(R.string.main_footer__mail_to, "support@company.example")
        )
        return builder.toString()
    }

    /**
     * Opens the deposit screen with no extras, and only after an account is resolved.
     */
    override fun refresh() {
        val activity = ActivityTracker.getInstance().getCurrentActivity() ?: return

        AccountHelper.getInstance().demandAccount(activity) { account, z ->
            openDeposit(
                activity,
                account,
                z
            )
        }
    }

    /**
     * Uses the activity passed in rather than the tracked one. The bundle is not used, and the
     * withdraw screen opens once an account is resolved.
     */
    override fun start(activity: Activity, bundle: Bundle?) {
        AccountHelper.getInstance().demandAccount(
            activity
        ) { account, z -> openWithdraw(activity, account, z) }
    }

    override fun getSortOrder(): Int = R.string.common_helps__license_statement

    override fun isEnabled(): Boolean = false

    companion object {
        /**
         * Each launcher does nothing when no account is supplied. Each starts its screen in a new
         * task through ActivityNavigator.
         */
        private fun openDeposit(activity: Activity, account: Account?, foreigner: Boolean) {
            if (account == null) {
                return
            }

            val intent = Intent(activity, GlobalDepositActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ActivityNavigator.startActivity(activity, intent)
        }

        private fun openDepositWithBundle(
            activity: Activity,
            bundle: Bundle,
            account: Account?,
            foreigner: Boolean
        ) {
            if (account == null) {
                return
            }

            val intent = Intent(activity, GlobalDepositActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Copies every entry of the restored bundle into the intent, so the deposit screen
            // gets that state.
            intent.putExtras(bundle)
            ActivityNavigator.startActivity(activity, intent)
        }

        private fun openWithdraw(activity: Activity, account: Account?, foreigner: Boolean) {
            if (account == null) {
                return
            }

            val intent = Intent(activity, GlobalWithdrawActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ActivityNavigator.startActivity(activity, intent)
        }
    }
}
