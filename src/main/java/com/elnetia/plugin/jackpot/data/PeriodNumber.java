package com.elnetia.plugin.jackpot.data;

/** One jackpot period a user can pick: its number and the bet type it was played as. */
public class PeriodNumber {
    public String periodNumber;
    public String betType;
}
