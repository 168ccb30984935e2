package app.jalvedor;

import java.math.BigDecimal;

/**
 * The stake entered for one line of the bet slip: the amount as typed, the validation message for
 * it (empty when the amount is accepted) and the number of bets the line places.
 */
public class JalveDorSelection {
    public String amount;
    public String error;
    public long count;

    public JalveDorSelection(String amount, String error, long count) {
        this.amount = amount;
        this.error = error;
        this.count = count;
    }

    public JalveDorSelection(BigDecimal amount, String error, long count) {
        this(amount == null ? "" : amount.toPlainString(), error, count);
    }
}
