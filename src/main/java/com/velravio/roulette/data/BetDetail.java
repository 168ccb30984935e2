package com.velravio.roulette.data;

import java.util.List;

/** A settled spin as the history shows it: ticket, total stake, ball, 0 running / 1 won / 2 lost, amount won, bonus, time placed and its stakes. */
public class BetDetail {
    public String ticketId;
    public String stake;
    public String result;
    public int status;
    public String winningAmount;
    public String bonus;
    public long placeTime;
    public List<BetInfo> betInfo;
    /** The stakes by market, as a spin sends them (Rebet lays them again). */
    public List<BetRequest.Selection> betInfoDetail;
}
