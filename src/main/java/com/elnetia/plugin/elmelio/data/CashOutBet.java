package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * A cash-out request: the bet and the amount the user accepts (the offer shown).
 */
public class CashOutBet {
    public String cashOutBetId;
    public String cashOutAmount;
    /** The stake and picks of the bet, which the amount is worked out on (unset: null, left out of the request). */
    public String stake;
    public List<BetSelection> selections;

    public CashOutBet(String cashOutBetId, String cashOutAmount) {
        this.cashOutBetId = cashOutBetId;
        this.cashOutAmount = cashOutAmount;
    }
}
