package com.elnetia.model.mivorio;

import com.elnetia.plugin.elmelio.data.AutoCashOut;
import com.elnetia.plugin.elmelio.data.Bet;

import java.util.List;

/** A page of open bets paged by the last bet id, with whether more follow. */
public class CashOutFilterPageResponse {
    public int totalNum;
    public List<Bet> cashAbleBets;
    public List<AutoCashOut> autoCashOuts;
    public String lastBetId;
    public boolean moreBets;
}
