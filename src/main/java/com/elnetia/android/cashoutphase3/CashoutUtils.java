/*
 * Static helpers for the auto tab's new-icon flag in SharedPrefs and for two-decimal amount text.
 */
package com.elnetia.android.cashoutphase3;

import app.util.SharedPrefs;

import java.util.Locale;

public class CashoutUtils {

    public static void hideAutoTabNewIcon() {
        SharedPrefs.putBoolean("open_bets", "show_auto_tab_new_icon", false, false);
    }

    public static String formatAmount(String amount) {
        if (amount == null) {
            return "";
        }

        try {
            // Locale.US fixes a dot separator: "1.5" gives "1.50"; null or unparsable input gives
            // an empty string.
            return String.format(Locale.US, "%.2f", Double.parseDouble(amount));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean shouldShowAutoTabNewIcon() {
        // Defaults to true, so the icon shows until hideAutoTabNewIcon has run.
        return SharedPrefs.getBoolean("open_bets", "show_auto_tab_new_icon", true);
    }
}
