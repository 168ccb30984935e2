package com.elnetia.plugin.jackpot.data;

/** A title row: the round's number above the games, or (isBottom) the maximum winnings below them. */
public class RJackpotPWinTitleItem extends RBetDataBase {
    public boolean isBottom;
    public String periodNumber;
    public String maxWinnings;
    public int betType;
    public boolean hasPeriodWinnings;
}
