package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats stakes and other numbers in currency units for display: comma grouping, at most two
 * decimals and no trailing zero decimals ("1,000", "0.5"). A null number gives "".
 */
public final class NumberFormatUtils {
    /** Amounts in currency units times this give the backend's 1/10000 units. */
    public static final BigDecimal AMOUNT_FACTOR = BigDecimal.valueOf(10000L);
    /** Withholding tax amounts are sent in the same 1/10000 units. */
    public static final BigDecimal WHT_MULTIPLIER = AMOUNT_FACTOR;

    private NumberFormatUtils() {
    }

    public static String format(BigDecimal number) {
        if (number == null) {
            return "";
        }
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(number);
    }

    public static String format(double number) {
        return format(BigDecimal.valueOf(number));
    }

    /** The number as a whole number (decimals cut off), grouped: 1234.9 gives "1,234". */
    public static String formatWithZeroDecimal(double number) {
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(BigDecimal.valueOf(number));
    }

    /** The number as it is typed into an amount field: no grouping, no trailing zeros. */
    public static String formatInputAmount(BigDecimal number) {
        return number == null ? "" : number.stripTrailingZeros().toPlainString();
    }
}
