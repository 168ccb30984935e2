package com.elnetia.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.country.CountryManager;

/** Opens screens from a context that may not be an activity. */
public final class NavigationUtil {

    private NavigationUtil() {
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Dials the country's customer-care number. */
    public static void openContactUs(Context context) {
        String phone = context.getString(CountryManager.getCurrentConfig().getContactUsPhoneResId());
        startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
