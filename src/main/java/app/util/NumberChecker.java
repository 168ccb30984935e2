package app.util;

import java.math.BigDecimal;

/** Whether a text is a plain decimal number (odds, amounts) rather than a label. */
public final class NumberChecker {
    private NumberChecker() {
    }

    public static boolean isNumber(String text) {
        if (text == null) {
            return false;
        }
        try {
            new BigDecimal(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
