package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats money amounts for display, with comma grouping and a dot decimal ("1,234.50"), without
 * a currency symbol (callers add the currency where they show it).
 * <p>
 * A long amount is in the backend's units of 1/10000 of the currency (balances, fees, payouts),
 * but for formatPrice and formatTotal, whose callers hold whole currency units; a BigDecimal,
 * double or String amount is already in currency units. Amounts are cut, not
 * rounded, to two decimals, so a balance never shows more than it holds. The "flexible" forms
 * drop zero decimals ("1,000" rather than "1,000.00"). A String that is no number gives "".
 */
public final class AmountFormatter {
    private static final BigDecimal UNITS = BigDecimal.valueOf(10000L);

    private AmountFormatter() {
    }

    /** The shared implementation under every name below. */
    private static String fixed(BigDecimal amount) {
        if (amount == null) {
            return "";
        }
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(amount.setScale(2, RoundingMode.DOWN));
    }

    private static String flexible(BigDecimal amount) {
        if (amount == null) {
            return "";
        }
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(amount.setScale(2, RoundingMode.DOWN));
    }

    private static BigDecimal fromUnits(long amount) {
        return BigDecimal.valueOf(amount).divide(UNITS);
    }

    private static BigDecimal parse(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return null;
        }
        try {
            return new BigDecimal(amount.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Amounts in 1/10000 units.

    /** The amount a server string holds (0 when it holds none). */
    public static double toAmount(String amount) {
        try {
            return amount == null ? 0 : Double.parseDouble(amount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String format(long amount) {
        return fixed(fromUnits(amount));
    }

    public static String long2StringFlexible(long amount) {
        return flexible(fromUnits(amount));
    }

    // Amounts in currency units.

    public static String format(BigDecimal amount) {
        return fixed(amount);
    }

    public static String format(double amount) {
        return fixed(BigDecimal.valueOf(amount));
    }

    /** The amount with two decimals, rounded the given way (a limit shown so it stays inside the range). */
    public static String format(double amount, RoundingMode rounding) {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(BigDecimal.valueOf(amount).setScale(2, rounding));
    }

    public static String format(String amount) {
        return fixed(parse(amount));
    }

    /** A market's minimum, kept in currency units (the deposit field's hint). */
    public static String formatMinimum(long amount) {
        return fixed(BigDecimal.valueOf(amount));
    }

    /** A share's price (BingoWin's purchase sheet). */
    public static String formatPrice(long amount) {
        return fixed(BigDecimal.valueOf(amount));
    }

    /** The shares' price times their number (BingoWin's purchase sheet). */
    public static String formatTotal(long amount) {
        return fixed(BigDecimal.valueOf(amount));
    }

    /** What is about to be paid (BingoWin's purchase sheet). */
    public static String formatDisplay(String amount) {
        return fixed(parse(amount));
    }

    /** The amount in the backend's 1/10000 units, as an order sends it (0 when it holds none). */
    public static long toAmountValue(String amount) {
        BigDecimal value = parse(amount);
        return value == null ? 0 : value.multiply(UNITS).longValue();
    }

    public static String formatDecimal2StringFlexible(BigDecimal amount) {
        return flexible(amount);
    }

    /** The balance left once a withdrawal is paid out. */
    public static String formatBalanceGap(model.Confirmation confirmation) {
        return fixed(confirmation.getBalance().subtract(confirmation.getAmount()));
    }

    /** What reaches the account: a withdrawal's amount less its withholding tax. */
    public static String formatRemaining(model.Confirmation confirmation) {
        return fixed(confirmation.getAmount().subtract(confirmation.getAmountTax()));
    }
}
