package com.elnetia.model.mivorio;

import com.elnetia.plugin.elmelio.data.AutoCashOut;
import com.elnetia.plugin.elmelio.data.Bet;

import java.util.List;

/** A page of the user's open bets: how many there are in all, and for the asked event. */
public class CashOutPageResponse {
    public int totalNum;
    public int totalNumByEventId;
    public List<Bet> cashAbleBets;
    public List<AutoCashOut> autoCashOuts;
}
