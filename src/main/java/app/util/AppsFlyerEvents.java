/*
 * Logs registration, login and first-deposit events to AppsFlyer, tagged with the app channel and,
 * for some events, the upper-case country code. It also turns attribution conversion data into a
 * query string for ReferrerReporter. A has_registered flag in the "elnetia" SharedPrefs is set
 * when registration completes and gates first-deposit tracking. A flag kept per account then stops
 * that event from being sent twice for the same account.
 */
package app.util;

import android.text.TextUtils;

import app.config2.AppConfig;
import app.country.CountryManager;
import app.referrer.ReferrerReporter;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.elnetia.android.App;
import com.elnetia.android.auth.AccountHelper;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerEvents {
    private static final String HAS_REGISTERED_KEY = "has_registered";

    public AppsFlyerEvents() {
    }

    public static void trackFirstDeposit() {
        // A first deposit is only counted once trackRegistrationComplete has set this flag.
        if (SharedPrefs.getBoolean("elnetia", HAS_REGISTERED_KEY, false)) {
            // The key includes the account name, so each account on the device reports its own
            // first deposit once.
            String userSpecificKey = "first_deposit_" + AccountHelper.getInstance().getAccount().name;
            if (!SharedPrefs.getBoolean("elnetia", userSpecificKey, false)) {
                // The flag is written before the reports are sent, so a second call for the same
                // account finds it set and skips them.
                SharedPrefs.putBoolean("elnetia", userSpecificKey, true, false);
                ServiceLocator.getReportHelperService().firstTimeDeposit();
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_channel", AppConfig.getChannel());
                eventValue.put("af_country", CountryManager.getCountryCodeUpper());
                AppsFlyerLib.getInstance().logEvent(App.getInstance(), "event_first_deposit", eventValue);
            }
        }
    }

    public static void trackLogin() {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_channel", AppConfig.getChannel());
        AppsFlyerLib.getInstance().logEvent(App.getInstance(), "af_login", eventValue);
    }

    public static void trackRegistrationComplete(boolean isSportyTelegram) {
        Map<String, Object> eventValue = new HashMap<>();
        // The app channel is sent as the registration method.
        eventValue.put("af_registration_method", AppConfig.getChannel());
        // For Telegram registrations the Facebook-style event is sent with the same values, in
        // addition to the AppsFlyer one.
        if (isSportyTelegram) {
            AppsFlyerLib.getInstance().logEvent(App.getInstance(), "fb_mobile_complete_registration", eventValue);
        }
        AppsFlyerLib.getInstance().logEvent(App.getInstance(), "af_complete_registration", eventValue);
        // This lets trackFirstDeposit report later deposits.
        SharedPrefs.putBoolean("elnetia", HAS_REGISTERED_KEY, true, false);
    }

    public static void trackRegistrationStarted() {
        // mark registration start
        ServiceLocator.getReportHelperService().logRegistrationStarted();

        // track via apps flyer
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_registration_method", AppConfig.getChannel());
        eventValue.put("af_channel", AppConfig.getChannel());
        eventValue.put("af_country", CountryManager.getCountryCodeUpper());
        AppsFlyerLib.getInstance().logEvent(App.getInstance(), "registrationStarted", eventValue);
    }

    public static boolean isAppsFlyerUserIdSet() {
        // True only when AppsFlyer holds a non-empty AppUserId property.
        return !TextUtils.isEmpty(AppsFlyerProperties.getInstance().getString("AppUserId"));
    }

    // Builds a utm-style query string from the conversion data and hands it on.
    public static void sendCampaignSource(Map<String, Object> conversionData){
        // Each known key adds a name=value pair. For example, {media_source=fb, campaign=spring}
        // gives "utm_source=fb&utm_campaign=spring". Without media_source the string starts with
        // "no_source=unknown", so later pairs still follow a leading part.
        StringBuilder sb = new StringBuilder();

        if (conversionData.containsKey("media_source")) {
            sb.append("utm_source=");
            sb.append(conversionData.get("media_source"));
        } else {
            sb.append("no_source=unknown");
        }

        if (conversionData.containsKey("campaign")) {
            sb.append("&");
            sb.append("utm_campaign=");
            sb.append(conversionData.get("campaign"));
        }

        // The ad type is passed on as utm_medium.
        if (conversionData.containsKey("af_ad_type")) {
            sb.append("&");
            sb.append("utm_medium=");
            sb.append(conversionData.get("af_ad_type"));
        }

        if (conversionData.containsKey("af_channel")) {
            sb.append("&");
            sb.append("af_channel=");
            sb.append(conversionData.get("af_channel"));
        }

        if (conversionData.containsKey("http_referrer")) {
            sb.append("&");
            sb.append("http_referrer=");
            sb.append(conversionData.get("http_referrer"));
        }

        if (conversionData.containsKey("adset")) {
            sb.append("&");
            sb.append("adset=");
            sb.append(conversionData.get("adset"));
        }

        if (sb.length() > 0) {
            ReferrerReporter.INSTANCE.report(sb.toString());
        }
    }
}
