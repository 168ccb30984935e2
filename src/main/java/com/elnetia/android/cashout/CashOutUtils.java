/*
 * Static helpers: a shared-preferences flag for the auto tab's new icon, true until
 * markAutoTabNewIconShown stores false, plus amount formatting.
 */
package com.elnetia.android.cashout;

import app.util.SharedPrefs;

import java.util.Locale;

public class CashOutUtils {
    public static void markAutoTabNewIconShown() {
        SharedPrefs.putBoolean("open_bets", "show_auto_tab_new_icon", false, false);
    }

    /**
     * Gives two decimals with a US dot separator, e.g. "7.5" becomes "7.50"; null or unparsable
     * input gives an empty string.
     */
    public static String formatAmount(String amount) {
        if (amount == null) {
            return "";
        }
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(amount));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAutoTabNewIconEnabled() {
        return SharedPrefs.getBoolean(
                "open_bets",
                "show_auto_tab_new_icon",
                true
        );
    }
}
