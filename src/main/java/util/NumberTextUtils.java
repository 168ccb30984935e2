package util;

import java.math.BigDecimal;

/**
 * Checks on text typed as an amount.
 */
public final class NumberTextUtils {

    private NumberTextUtils() {
    }

    /** True when the text is a plain decimal number such as "12" or "0.5". */
    public static boolean isNumber(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        try {
            new BigDecimal(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
