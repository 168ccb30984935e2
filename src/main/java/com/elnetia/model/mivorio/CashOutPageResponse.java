package com.elnetia.model.mivorio;

/** A page of the user's open bets: how many there are in all, and for the asked event. */
public class CashOutPageResponse {
    public int totalNum;
    public int totalNumByEventId;
}
