package app.country;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.jalvedor.AppConfig;
import app.util.ActivityNavigator;

import com.elnetia.android.basepay.PaymentConfig;
import com.elnetia.android.gp.R;

import com.elnetia.plugin.elmelio.activities.TransactionAgentActivity;

/**
 * Base for per-country settings. The shared fields are fixed at construction, and subclasses
 * supply the limits, provider and input rules.
 */
public abstract class CountryConfig {

    public String countryCode;
    public String currency;
    /** The name the country gives its scheduled virtual games (business type 2). */
    public String scheduledVirtualsDisplayName = "Virtuals";
    private String currencySymbol;
    private String callingCode;
    private int countryId;
    private String locale;
    private String language;

    CountryConfig(String countryCode, String currency, String currencySymbol, String callingCode,
                  int countryId, String locale, String language) {
        this.countryCode = countryCode;
        this.currency = currency;
        this.currencySymbol = currencySymbol;
        this.callingCode = callingCode;
        this.countryId = countryId;
        this.locale = locale;
        this.language = language;
    }

    public abstract boolean isActive();

    public abstract boolean isVerified();

    public abstract boolean isSupported();

    public abstract boolean isAvailable();

    public abstract boolean matches(String countryCode);

    public abstract void refresh();

    public abstract void start(Activity activity, Bundle requestData);

    /**
     * Defaults for the flags below; subclasses override only those that differ.
     */
    public boolean isEnabled() { return true; }

    /** Whether withdrawals and card deposits go through the withdrawal PIN in this country. */
    public boolean isWithdrawalPinEnabled() { return true; }

    /** Whether the BVN (bank verification) flow and its images are offered in this country. */
    public boolean isBvnEnabled() { return false; }

    public boolean isRestricted() { return false; }

    public boolean isExternal() { return false; }

    public boolean hasCurrency() {
        // A null or empty currency name both count as no currency.
        return !TextUtils.isEmpty(getCurrencyName());
    }

    public abstract String getCurrencyName();

    /**
     * By default every input is rejected; a subclass that accepts input must override this.
     */
    public boolean isValidInput(String input) {
        return false;
    }

    public abstract int getMinAmount();

    public abstract int getMaxAmount();

    public abstract PaymentConfig getPaymentMethod();

    public abstract AppConfig.Limits getProvider();

    public abstract int getFeeType();

    public abstract String getDisplayName2();

    public abstract String getHint();

    public abstract int getDigitLimit();

    public abstract int getMinDigits();

    public abstract int getMaxDigits();

    public abstract int getStepSize();

    public abstract String getRegex();

    /** Whether the mobile number fits the country: its regex, or 6 to 15 digits when it has none. */
    public boolean isValidMobile(String mobile) {
        String regex = getRegex();
        return mobile != null && mobile.matches(regex == null || regex.isEmpty() ? "\\d{6,15}" : regex);
    }

    public abstract String getPlaceholder();

    public abstract String getErrorMessage();

    public abstract int getSortOrder();

    public String getCallingCode() { return callingCode; }

    public boolean isCallingCodeBlank() {
        // A code made only of plus signs, such as "+", counts as blank. callingCode must be
        // non-null here.
        return callingCode.isEmpty() || callingCode.replace("+", "").isEmpty();
    }

    String getCountryCode2() { return countryCode; }

    public String getCurrencySymbol() { return currencySymbol; }

    String getCurrency() { return currency; }

    /**
     * Returns the same field as getCurrency.
     */
    String getCurrencyAlias() { return currency; }

    public String getLanguage() { return language; }

    /**
     * The contact phone as a string resource; empty by default, so the text without a number is
     * shown.
     */
    public int getContactUsPhoneResId() { return R.string.country_contact_us_phone; }

    /** The licence line at the foot of the Me tab. */
    public String footerLawInfo() { return com.elnetia.android.App.getInstance().getString(R.string.p03_footer_law_info); }

    /** Whether the footer shows the adults-only (18+) icon. */
    public boolean isAgeIconShown() { return true; }

    public boolean isCurrencySymbolBlank() {
        // A symbol of only spaces counts as blank. currencySymbol must be non-null here.
        return currencySymbol.isEmpty() || currencySymbol.trim().isEmpty();
    }

    int getCountryId() {
        return countryId;
    }

    String getLocale() {
        return locale;
    }

    public void handleUri(Uri uri) {
    }

    public void restoreState(Bundle state) {
    }

    public void openTransactionAgent(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, TransactionAgentActivity.class);
        // With a null bundle the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityNavigator.startActivity(context, intent);
    }
}
