package fee;

import java.util.List;

/**
 * Withdrawal fee. Amounts are in the caller's scaled units (currency x 10000): an amount below the
 * fee-free threshold pays the fee, at or above a set threshold it is free. The channel id and the
 * per-range table are passed by callers; no rule here depends on them.
 */
public final class FeeCalculator {
    private FeeCalculator() {
    }

    public static double calculateFee(int channelId, long amount, long feeFree, long feeAmount, List<?> drawRanges) {
        if (feeFree > 0 && amount >= feeFree) {
            return 0;
        }
        return feeAmount;
    }

    /** The balance left after the fee, never below zero. */
    public static java.math.BigDecimal deductFee(java.math.BigDecimal balance, java.math.BigDecimal fee) {
        java.math.BigDecimal left = balance.subtract(fee);
        return left.signum() < 0 ? java.math.BigDecimal.ZERO : left;
    }
}
