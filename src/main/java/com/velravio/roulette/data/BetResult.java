package com.velravio.roulette.data;

/** A settled spin: the bet's id, the ball (0 to 12), 1 won or 2 lost, and the amount won. */
public class BetResult {
    public long betId;
    public String result;
    public int winningStatus;
    public String winningAmount;
}
