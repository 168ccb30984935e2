package app.support;

import android.content.Context;

import app.country.CountryConfig;

/** The customer-service line the Me tab's call row shows: the country's contact phone. */
public final class ServiceText {
    private ServiceText() {}

    public static String getSupportText(CountryConfig config, Context context) {
        return context.getString(config.getContactUsPhoneResId());
    }
}
