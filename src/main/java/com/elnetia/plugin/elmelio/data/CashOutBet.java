package com.elnetia.plugin.elmelio.data;

/**
 * A cash-out request: the bet and the amount the user accepts (the offer shown).
 */
public class CashOutBet {
    public String cashOutBetId;
    public String cashOutAmount;

    public CashOutBet(String cashOutBetId, String cashOutAmount) {
        this.cashOutBetId = cashOutBetId;
        this.cashOutAmount = cashOutAmount;
    }
}
