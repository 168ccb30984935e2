package com.velravio.roulette.data;

import java.util.List;

/** A bet to lay again on the table. */
public class LastBet {
    public String stake;
    public String result;
    public int status;
    public List<BetRequest.Selection> betInfoDetail;
}
