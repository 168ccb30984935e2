/*
 * Stateless static helpers that turn numbers into display text, with output that does not depend
 * on the device locale.
 */
package util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Fantasy's numbers as shown: credits ("8.5"), amounts ("1,200.00") and balances. */
public final class CreditFormatter {
    private CreditFormatter() {
    }

    public static String format(double credits) {
        return BigDecimal.valueOf(credits).stripTrailingZeros().toPlainString();
    }

    public static String formatAmount(String amount) {
        try {
            return String.format(java.util.Locale.US, "%,.2f", new BigDecimal(amount));
        } catch (NumberFormatException e) {
            // Text that is not a decimal number is returned as it came, unformatted.
            return amount;
        }
    }

    public static String formatBalance(BigDecimal balance) {
        // RoundingMode.DOWN cuts extra digits instead of rounding, so 12.349 shows as "12.34", not
        // "12.35"; a null balance shows "--".
        return balance == null ? "--" : String.format(java.util.Locale.US, "%,.2f", balance.setScale(2, RoundingMode.DOWN));
    }
}
