/*
 * Resolves the app's current country and derives the values tied to it. The active CountryConfig
 * lives in CountryConfigHolder; getCurrentConfig builds it on first use from the saved country
 * preference, and the country checks and the currency, calling code, locale and id queries all
 * read through it. applyCountry, saveCountrySettings and switchCountry write the preference, then
 * rebuild the config through saveConfig, which also reloads the country's channels. A shut-down
 * list read from Firebase Remote Config is cached and filters the country lists until resetCache
 * or clearConfig drops it.
 */
package app.country;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.service.ApiServices;
import app.notification2.PushTokenManager;
import app.util.AmountFormatter;
import app.util.ServiceLocator;
import app.util.SharedPrefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnetia.android.App;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.INTDefaultUserConfigs;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.CountryCodeNameReplica;
import com.elnetia.ntespm.socket.SocketPushManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryManager {

    /**
     * Order matters: getBookingCountries pairs each entry by index with the booking-code string
     * array, so reordering this list changes which booking code belongs to which country.
     */
    public static String[] defaultCountries = { "ng", "gh", "zm", "tz", "ug", "int", "ke" };
    /**
     * The first six entries match defaultCountries, and the six replica codes come before "ke";
     * getCountryCodes picks this list when isNigeriaReplica is true.
     */
    public static String[] replicaCountries = {
            "ng", "gh", "zm", "tz", "ug", "int",
            CountryCodeNameReplica.NG1.getCode(),
            CountryCodeNameReplica.NG2.getCode(),
            CountryCodeNameReplica.NG3.getCode(),
            CountryCodeNameReplica.NG4.getCode(),
            CountryCodeNameReplica.NG5.getCode(),
            CountryCodeNameReplica.NG6.getCode(),
            "ke"
    };
    public static String[] ghanaCountries = { "gh" };

    /**
     * Serialises initDefault inside getCurrentConfig.
     */
    private static final Object lock = new Object();
    /**
     * Null means not loaded yet; getShutDownList fills it and resetCache empties it, so the remote
     * value is parsed once per reset.
     */
    private static ShutDownCountryList shutDownCache = null;

    /** ID verification (KYC) runs on the international site. */
    public boolean isIdVerificationEnabled() {
        return isIntCountry();
    }

    /** The Me tab's call row is offered in Kenya. */
    public boolean isCallEntryEnabled() {
        return isKenya();
    }

    public static boolean isIntCountry() {
        return "int".equals(getCountryCode());
    }

    public static boolean isInternational() {
        return isIntCountry();
    }

    /** Local phone numbers of Nigeria and Ghana are written with the trunk "0". */
    public static boolean requiresLeadingZero() {
        return isNigeria() || isGhana();
    }

    /** Runs the task on the main thread, after the current work there. */
    public static void post(Runnable task) {
        // A new Handler on the main looper queues the task, so even a call made on the main thread
        // runs it later rather than inline.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static boolean isKenya() {
        return "ke".equals(getCountryCode());
    }

    public static boolean isNigeria() {
        return "ng".equals(getCountryCode());
    }

    public static boolean isNigeriaReplica() {
        String replica = "";
        return !TextUtils.isEmpty(replica) && isNigeria();
    }

    /**
     * Linear scan of the cached shut-down list; a match on any entry's country code marks the code
     * as shut down. code must not be null, since equals is called on it.
     */
    private static boolean isShutDown(String code) {
        ShutDownCountryList list = getShutDownList();
        for (ShutDownCountry country : list.getList()) {
            if (code.equals(country.getCountryCode())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDisabled() { return getCurrentConfig().isVerified(); }

    public static boolean isTanzania() {
        return "tz".equals(getCountryCode());
    }

    public static boolean isUganda() {
        return "ug".equals(getCountryCode());
    }

    public static boolean isZambia() {
        return "zm".equals(getCountryCode());
    }

    /**
     * Same preferences file and key that saveCountryPref writes and clearConfig wipes;
     * defaultValue comes back when no country has been saved.
     */
    private static String readCountryPref(Context context, String defaultValue) {
        return SharedPrefs.getString(context, "com.elnetia.android.country.CountryManager",
                "country", defaultValue);
    }

    public static int getCountryIdFor(final String countryCode) {
        // Lowercasing with Locale.US keeps the result the same whatever the device locale, e.g.
        // "NG" becomes "ng"; null or empty input is passed on unchanged.
        final String lowerCode = !TextUtils.isEmpty(countryCode) ? countryCode.toLowerCase(Locale.US) : countryCode;
        // Builds a separate config with empty currency and calling code and returns its
        // getFeeType(); the held current config is not changed.
        return CountryConfigFactory.INSTANCE.create(lowerCode, "", "").getFeeType();
    }

    private static void saveCountryPref(Context context, String country, boolean immediate) {
        SharedPrefs.putString(context, "com.elnetia.android.country.CountryManager",
                "country", country, immediate);
    }

    public static void applyCountry(Context context, String country, String currency,
                                    String callingCode) {
        // saveConfig runs before the socket init so that getCountryId() there reads the newly
        // built config, not the previous one.
        saveCountryPref(context, country, false);
        saveConfig(country, currency, callingCode);
        // Restarts the socket push with the new country id, push token and device id, then rebinds
        // the FCM token through AccountHelper.
        SocketPushManager.getInstance().init(
                getCountryId(),
                PushTokenManager.getPushToken(),
                PushTokenManager.deviceId());
        AccountHelper.getInstance().bindFCMToken();
    }

    /** Saves the country with its currency and calling code, without restarting the socket push. */
    public static void saveCountrySettings(Context context, String country, String currency,
                                           String callingCode) {
        saveCountryPref(context, country, false);
        saveConfig(country, currency, callingCode);
    }

    public static void switchCountry(Context context, String country) {
        // Unlike applyCountry and saveCountrySettings, passes true as the immediate flag of
        // SharedPrefs.putString, and rebuilds the config with empty currency and calling code.
        saveCountryPref(context, country, true);
        saveConfig(country, "", "");
    }

    public static void fetchCountry(final CountryConfigCallback listener) {
        final Context context = App.getInstance();
        final AccountHelper accountHelper = AccountHelper.getInstance();

        // Without user configs or a user id, the settings come from the Brazil defaults or the
        // default-user-configs service; otherwise they come from the signed-in account. Each path
        // saves "int" as the country and calls the listener's onComplete once when a listener is
        // given.
        if (accountHelper.isNullConfigs() || accountHelper.getUserId() == null) {
            // International will fetch country via service
            final CountryConfig countryConfig = getCurrentConfig();
            InternationalCountry countryConfig1 = (InternationalCountry) countryConfig;
            if (countryConfig1.getCurrentCountry() == CountryOption.BRAZIL) {
                // Brazil hard coded
                accountHelper.updateConfigs("BR", "BRL", "pt-br");
                applyCountry(context, "int", "BRL", "");
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }

            // The request body is a one-element JSON array, e.g. [{"operId":"100"}] with the value
            // from getOperId.
            JsonArray countryArray = new JsonArray();
            JsonObject countryObject = new JsonObject();
            countryObject.addProperty("operId", getOperId());
            countryArray.add(countryObject);

            Call<BaseResponse<Object>> call = ApiServices.INSTANCE.getInstance()
                    .getDefaultUserConfigs(countryArray.toString());
            call.enqueue(new Callback<BaseResponse<Object>>() {
                @Override
                public void onResponse(Call<BaseResponse<Object>> call,
                                       Response<BaseResponse<Object>> response) {
                    if (!response.isSuccessful()) {
                        // An HTTP error goes to the same fallback as a network failure.
                        onFailure(null, null);
                        return;
                    }
                    BaseResponse<Object> result = response.body();
                    if (result != null && result.isSuccessful()) {
                        Gson gson = new Gson();
                        // Serialises the untyped data payload and parses it again to get a typed
                        // INTDefaultUserConfigs.
                        String jsonObject = gson.toJson(result.data);
                        INTDefaultUserConfigs configs = gson.fromJson(jsonObject, INTDefaultUserConfigs.class);
                        String lang = configs.getLanguageCode();
                        // The service's "en-us" is stored as plain "en"; other language codes are
                        // stored as received.
                        if (lang.equals("en-us")) {
                            lang = "en";
                        }
                        accountHelper.updateConfigs(configs.getCountryCode(), configs.getCurrency(), lang);
                        applyCountry(context, "int", configs.getCurrency(), "");

                        if (listener != null) {
                            listener.onComplete();
                        }
                    } else {
                        onFailure(null, null);
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                    // Fallback for network errors, HTTP errors and unsuccessful bodies: country
                    // CA, currency EUR and English, applied as the "int" country with EUR.
                    accountHelper.updateConfigs("CA", "EUR", "en");
                    applyCountry(context, "int", "EUR", "");
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        } else {
            // Signed-in account: its currency code and phone country code are applied directly,
            // with no request.
            applyCountry(context, "int", accountHelper.getCurrencyCode(), accountHelper.getPhoneCountryCode());
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    public static boolean hasMultipleOptions(Context context) {
        // True only when the current country code has two or more options.
        return CountryConfigFactory.getOptions(context, getCountryCode()).size() > 1;
    }

    private static void saveConfig(String country, String currency, String callingCode) {
        timber.log.Timber.tag("SB_COUNTRY_MANAGER").i(
                "updateConfig, country: %s, currency: %s, callingCode: %s",
                country, currency, callingCode);
        // The factory builds the country's config; storing it in the holder makes later
        // getCurrentConfig calls see the new country.
        CountryConfig countryConfig = CountryConfigFactory.INSTANCE.create(country, currency, callingCode);
        CountryConfigHolder.INSTANCE.setConfig(countryConfig);

        // Channels are reloaded for the same country code so they stay in step with the new
        // config.
        ChannelRegistry.getInstance().loadChannels(country);
    }

    public static String formatPhone(String phone) {
        // Prefixes the country's dialling code in brackets, e.g. "gh" with "201234" gives "(+233)
        // 201234"; "int" and any unlisted code return the phone unchanged.
        switch (getCountryCode()) {
            case "ng": return "(+234) " + phone;
            case "ke": return "(+254) " + phone;
            case "zm": return "(+260) " + phone;
            case "tz": return "(+255) " + phone;
            case "ug": return "(+256) " + phone;
            case "gh": return "(+233) " + phone;
        }
        return phone;
    }

    public static boolean isAfricanMarket() { return isKenya() || isZambia() || isTanzania() || isUganda(); }

    @SuppressLint("ApplySharedPref")
    public static void clearConfig() {
        // commit() writes the cleared preferences synchronously, so the saved country is gone
        // before the config is dropped.
        SharedPrefs.getPrefs("com.elnetia.android.country.CountryManager").edit().clear().commit();
        // Dropping the held config makes the next getCurrentConfig rebuild it, and with the
        // preferences cleared readCountryPref returns the "ng" default.
        CountryConfigHolder.INSTANCE.setConfig(null);
        resetCache();
    }

    /** The time zone of the current country (dates of the BingoWin rounds are shown in it). */
    public static String getTimeZoneId() {
        // String.valueOf turns a null code into "null", so the switch falls through to the device
        // time zone instead of throwing on a null string.
        switch (String.valueOf(getCountryCode())) {
            case "ng": return "Africa/Lagos";
            case "gh": return "Africa/Accra";
            case "ke": return "Africa/Nairobi";
            case "ug": return "Africa/Kampala";
            case "tz": return "Africa/Dar_es_Salaam";
            case "zm": return "Africa/Lusaka";
            default: return java.util.TimeZone.getDefault().getID();
        }
    }

    public static void resetCache() {
        shutDownCache = null;
    }

    public static String prefixCurrency(String formattedAmount) {
        // The trimmed symbol, one space, then the amount, e.g. symbol "KSh " and "500.00" give
        // "KSh 500.00".
        return getCurrencySymbol().trim() + " " + formattedAmount;
    }

    public static String formatAmount(BigDecimal amount) {
        String formattedAmount = AmountFormatter.format(amount);
        return prefixCurrency(formattedAmount);
    }

    public static String[] getAllowedCountries() {
        // Keeps the order of getCountryCodes and drops each code found in the shut-down list.
        String[] countries = getCountryCodes();
        ArrayList<String> list = new ArrayList<>();
        for (String country : countries) {
            if (!isShutDown(country)) {
                list.add(country);
            }
        }
        String[] allowedCountries = new String[list.size()];
        list.toArray(allowedCountries);
        return allowedCountries;
    }

    public static List<String> getBookingCountries(Context context) {
        int resId = getBookingCodeArrayRes();
        String[] bookingCodes = context.getResources().getStringArray(resId);

        String[] countryCodes = getCountryCodes();
        List<String> bookingCountries = new ArrayList<>();
        for (int i = 0; i < countryCodes.length; i++) {
            // Index i ties each country code to its booking code; e.g. with defaultCountries and
            // "gh" shut down, bookingCodes[1] is skipped. Country codes past the end of the
            // resource array add nothing.
            if (!isShutDown(countryCodes[i]) && i < bookingCodes.length) {
                bookingCountries.add(bookingCodes[i]);
            }
        }
        return bookingCountries;
    }

    private static int getBookingCodeArrayRes() {
        return isNigeriaReplica() ?
                R.array.booking_code_countries_replica :
                R.array.booking_code_countries;
    }

    private static String[] getCountryCodes() {
        return isNigeriaReplica() ? replicaCountries : defaultCountries;
    }

    public static String getCallingCode() {
        return CountryManager.getCurrentConfig().getCallingCode();
    }

    public static String getCallingCodeDigits() {
        // Removes every "+", e.g. "+254" gives "254".
        return getCallingCode().replaceAll("\\+", "");
    }

    public static CountryConfig getCurrentConfig() {
        // On the first call with no held config, one is built from the saved country while holding
        // the lock.
        if (CountryConfigHolder.INSTANCE.getConfig() == null) {
            synchronized(lock) {
                initDefault(App.getInstance());
            }
        }
        return CountryConfigHolder.INSTANCE.getConfig();
    }

    public static String getCurrencySymbol() { return getCurrentConfig().getCurrencySymbol(); }

    /** Whether the current country shows amounts with its currency symbol (it has one set). */
    public static boolean isSymbolCurrencyCountry() { return !getCurrentConfig().isCurrencySymbolBlank(); }

    public static String getCurrencyLabel() {
        // Nigeria always gets "₦" whatever symbol its config holds; other countries get their
        // trimmed symbol.
        if ("ng".equals(getCurrentConfig().countryCode)) {
            return "₦";
        } else {
            return getTrimmedSymbol();
        }
    }

    public static String getTrimmedSymbol() {
        return getCurrentConfig().getCurrencySymbol().trim();
    }

    public static String getCountryCode() {
        return getCurrentConfig().getCountryCode2();
    }

    public static String getCountryCodeUpper() {
        // Locale.ENGLISH keeps the result locale-independent; under a Turkish default locale,
        // "int" would otherwise uppercase with a dotted capital I.
        return getCountryCode().toUpperCase(Locale.ENGLISH);
    }

    public static String getCurrencyCode() {
        return getCurrentConfig().getCurrency();
    }

    /** The picture of a bet slip that the gifts page's first-use dialog shows, on the country's web host. */
    public static String getJalvedorImageUrl() {
        return app.torsavik.retrofit.RetrofitProvider2.getWebUrl("/static/images/jalvedor.png");
    }

    public static String getCurrencyAlt() {
        return getCurrentConfig().getCurrencyAlias();
    }

    public static String getLanguage() {
        return getCurrentConfig().getLanguage();
    }

    public static int getCountryId() {
        return getCurrentConfig().getCountryId();
    }

    public static ShutDownCountryList getShutDownList() {
        // Returns the cached list until resetCache or clearConfig clears it.
        if (shutDownCache != null) {
            return shutDownCache;
        }

        String list = FirebaseRemoteConfig.getInstance().getString("server_shut_down_country_list");
        ShutDownCountryList shutDownList = new ShutDownCountryList();
        // If parsing throws, the ShutDownCountryList built above is kept and cached, so the remote
        // string is not parsed again until the cache is reset.
        try {
            shutDownList = ServiceLocator.getWebService().fromJson(list, ShutDownCountryList.class);
        } catch (Throwable e) {
            // Ignore exceptions
        }
        shutDownCache = shutDownList;
        return shutDownList;
    }

    public static String getLocale() { return getCurrentConfig().getLocale(); }

    /** The operator id the international configs request sends. */
    public static String getOperId() { return "100"; }

    private static void initDefault(final Context context) {
        // Reads the saved country, defaulting to "ng", and builds its config with empty currency
        // and calling code.
        saveConfig(readCountryPref(context, "ng"), "", "");
    }

    public static boolean isGhana() {
        return "gh".equals(getCountryCode());
    }

    /** Ghana asks its accounts to verify their identity (on the prompt of verify.VerificationDialogManager). */
    public static boolean isVerifyDialogCountry() {
        return isGhana();
    }
}
